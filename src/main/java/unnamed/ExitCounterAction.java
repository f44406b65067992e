package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javay.microedition.lcdui.MIDhack;

final class ExitCounterAction implements Action {
   public final void perform() {
      // The app exits once the shared counter passes 10, which is its eleventh increment from 0.
      if (++MainCanvas.pendingCount > 10) {
         ((MIDhack) OlaMEMIDlet.instance).notifyDestroyed();
      }

      MainCanvas.closeDialog();
   }
}
