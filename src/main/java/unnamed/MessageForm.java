/*
 * Shows a link's price and its option choices on a form, and sends the link's body when OK is
 * pressed. The constructor calls setLinkAction, which refills the price and options from a link,
 * so the form can be reused for another link. commandAction leaves the form first. For OK it adds
 * the chosen option to the body and sends it. With setSms(true) it goes as a text message behind a
 * cancelable loading; otherwise it goes through the client and a sent notice is shown.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * A message link with options: the price, the option to send, and Send, which sends the link's
 * body with the option to its recipient, as a text message for an "sms" link.
 */
public final class MessageForm extends Form implements CommandListener {
    private final StringItem price;
    private final ChoiceGroup options;
    private LinkAction link;
    private boolean sms;
    public Displayable previous;

    public MessageForm(String title, String price, LinkAction link, Displayable previous) {
        super(title);
        this.price = new StringItem(Texts.get().pricePrefix, price);
        options = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE);
        append(this.price);
        append(options);
        addCommand(new Command(Texts.get().sendLabel, Command.OK, 1));
        addCommand(new Command(Texts.get().back, Command.BACK, 2));
        setCommandListener(this);
        setLinkAction(link);
        this.previous = previous;
    }

    public void setLinkAction(LinkAction link) {
        this.link = link;
        price.setText(link.getPrice());
        options.deleteAll();
        // getOptions may return null; the group then stays empty and nothing is added to the body
        // on send.
        String[] choices = link.getOptions();
        for (int i = 0; choices != null && i < choices.length; i++) {
            options.append(choices[i], null);
        }
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public void commandAction(Command command, Displayable displayable) {
        // Every command leaves the form for previous, or for the main canvas when previous is
        // null; OK then switches to the main canvas in any case.
        OlaMEMIDlet.display.setCurrent(previous != null ? previous : MainCanvas.getInstance());
        if (command.getCommandType() != Command.OK) {
            return;
        }
        OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
        String body = link.getBody();
        // Example: body "BUY" with option "X" selected sends "BUY X"; with no options the body
        // goes unchanged.
        if (options.size() > 0) {
            body = body + " " + options.getString(options.getSelectedIndex());
        }
        if (sms) {
            MainCanvas.showCancelableLoading();
            MainCanvas.sendSms(body, link.getRecipient(), new SmsSentAction());
        } else {
            Client.getInstance().sendMessage(new String[]{link.getRecipient()}, body, (short) 0);
            MainCanvas.showMessage(Texts.get().sentText);
        }
    }
}
