/*
 * Action that asks the platform to open a stored URL and then ends the MIDlet.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class OpenLinkCommand implements Action
{

    public final void perform()
    {
        try
        {
            OlaMEMIDlet.instance.platformRequest(url);
            // This is reached only if platformRequest returns normally; any Throwable skips it and
            // shows the platform error text instead.
            OlaMEMIDlet.instance.notifyDestroyed();
        }
        catch(Throwable pe) { MainCanvas.showMessage(Texts.get().platformError); }
    }

    OpenLinkCommand(ExtraScreen context, String url)
    {
        this.url = url;
    }

    private final String url;
}
