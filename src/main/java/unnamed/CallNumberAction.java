/*
 * Closes the open dialog and asks the platform to dial the stored number. It ends the MIDlet when
 * platformRequest returns true, and shows an error message if the request throws.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

final class CallNumberAction implements Action {
   private final String phoneNumber;
   private final boolean restoreScreen;
   private final Displayable previousScreen;

   CallNumberAction(String number, boolean restore, Displayable prev) {
      this.phoneNumber = number;
      this.restoreScreen = restore;
      this.previousScreen = prev;
   }

   public final void perform() {
      try {
         MainCanvas.closeDialog();
         if (OlaMEMIDlet.instance.platformRequest("tel:" + this.phoneNumber)) {
            OlaMEMIDlet.instance.notifyDestroyed();
         }
      } catch (Throwable e) {
         MainCanvas.showMessage(Texts.get().platformError);
      }

      // This runs after success or after an error, so the saved Displayable comes back in both
      // cases.
      if (this.restoreScreen) {
         OlaMEMIDlet.display.setCurrent(this.previousScreen);
      }
   }
}
