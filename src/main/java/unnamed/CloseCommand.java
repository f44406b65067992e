package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javay.microedition.lcdui.MIDhack;

final class CloseCommand implements Action
{

    /**
     * Ends the MIDlet; the parent passed to the constructor is not kept.
     */
    public final void perform()
    {
        ((MIDhack)OlaMEMIDlet.instance).notifyDestroyed();
    }

    CloseCommand(SideScreen parent)
    {
    }
}
