/*
 * Action whose perform ends the MIDlet; the SideScreen passed to the constructor is ignored.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class CloseCommand implements Action
{

    public final void perform()
    {
        OlaMEMIDlet.instance.notifyDestroyed();
    }

    CloseCommand(SideScreen parent)
    {
    }
}
