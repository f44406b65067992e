/*
 * Opens the URL from a confirmation dialog and records in settings value 21 how the platform
 * handled the request. UrlLauncher reads that value: "1" opens directly, "0" prompts with
 * OpenUrlAction, and anything else prompts again with this action.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

final class OpenUrlOrToggleAction implements Action {
   private final String url;
   private final boolean restoreScreen;
   private final Displayable previousScreen;

   OpenUrlOrToggleAction(UrlLauncher launcher, String url, boolean restoreScreen, Displayable previousScreen) {
      this.url = url;
      this.restoreScreen = restoreScreen;
      this.previousScreen = previousScreen;
   }

   public final void perform() {
      try {
         MainCanvas.closeDialog();
         // remember the outcome so later launches choose the matching way of opening
         if (OlaMEMIDlet.instance.platformRequest(this.url)) {
            // Only a changed value is written and saved. A request that needs the MIDlet to exit
            // stores "0" and then ends the MIDlet; one that doesn't stores "1".
            if (!Settings.values[21].equals("0")) {
               Settings.values[21] = "0";
               Settings.getInstance().save();
            }

            OlaMEMIDlet.instance.notifyDestroyed();
         } else if (!Settings.values[21].equals("1")) {
            Settings.values[21] = "1";
            Settings.getInstance().save();
         }
      } catch (Throwable e) {
         MainCanvas.showMessage(Texts.get().platformError);
      }

      if (this.restoreScreen) {
         OlaMEMIDlet.display.setCurrent(this.previousScreen);
      }
   }
}
