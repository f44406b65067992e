/*
 * Counts calls in the shared pendingCount, ends the MIDlet once it passes 10, then closes the
 * dialog.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class ExitCounterAction implements Action {
   public final void perform() {
      if (++MainCanvas.pendingCount > 10) {
         OlaMEMIDlet.instance.notifyDestroyed();
      }

      MainCanvas.closeDialog();
   }
}
