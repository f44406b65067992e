package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javay.microedition.lcdui.MIDhack;

final class OpenLinkCommand implements Action
{

    public final void perform()
    {
        try
        {
            ((MIDhack)OlaMEMIDlet.instance).platformRequest(url);
            ((MIDhack)OlaMEMIDlet.instance).notifyDestroyed();
        }
        catch(Throwable pe) { MainCanvas.showMessage(Texts.get().platformError); }
    }

    OpenLinkCommand(ExtraScreen context, String url)
    {
        this.url = url;
    }

    private final String url;
}
