/*
 * Action whose perform ends the MIDlet; the ExtraScreen passed to the constructor is not stored.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class ExitCommand2 implements Action {

    public final void perform()
    {
        OlaMEMIDlet.instance.notifyDestroyed();
    }

    ExitCommand2(ExtraScreen context)
    {
    }
}
