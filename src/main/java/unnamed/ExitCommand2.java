package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javay.microedition.lcdui.MIDhack;

final class ExitCommand2 implements Action {

    /**
     * Ends the MIDlet at once, with no request made before exiting.
     */
    public final void perform()
    {
        ((MIDhack)OlaMEMIDlet.instance).notifyDestroyed();
    }

    ExitCommand2(ExtraScreen context)
    {
    }
}
