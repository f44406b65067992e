/*
 * Wraps the phone's own TextBox with an OK and a cancel command; either one shows the canvas
 * again, and only OK runs the stored action.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The phone's text box: OK returns to the canvas and runs the action, which reads getString().
 */
public final class AlertForm extends TextBox implements CommandListener {
    private final Command ok;
    private Action action;

    public AlertForm(String title, String text, int maxSize, int constraints) {
        // A TextBox needs a positive maximum size, so zero or a negative size becomes 1.
        super(title, text, Math.max(1, maxSize), constraints);
        ok = new Command(Texts.get().okText, Command.OK, 1);
        addCommand(ok);
        addCommand(new Command(Texts.get().cancelText, Command.CANCEL, 2));
        setCommandListener(this);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void commandAction(Command command, Displayable displayable) {
        // The canvas comes back before the action runs, so an action that shows another screen is
        // not replaced by this switch.
        OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
        if (command == ok && action != null) {
            action.perform();
        }
    }
}
