/*
 * Asks the platform to open the URL and then always ends the MIDlet. If the request throws, it
 * closes the dialog and shows an error.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

final class OpenUrlAction implements Action {
   private final String url;
   private final boolean restoreScreen;
   private final Displayable previousScreen;

   OpenUrlAction(UrlLauncher launcher, String url, boolean restoreScreen, Displayable previousScreen) {
      this.url = url;
      this.restoreScreen = restoreScreen;
      this.previousScreen = previousScreen;
   }

   public final void perform() {
      try {
         OlaMEMIDlet.instance.platformRequest(this.url);
         OlaMEMIDlet.instance.notifyDestroyed();
      } catch (Throwable e) {
         MainCanvas.closeDialog();
         MainCanvas.showMessage(Texts.get().platformError);
      }

      // This runs after an error as well, bringing back the screen that was current before.
      if (this.restoreScreen) {
         OlaMEMIDlet.display.setCurrent(this.previousScreen);
      }
   }
}
