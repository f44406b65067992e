package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

import javay.microedition.lcdui.MIDhack;

/**
 * Asks, then stores the outcome in setting 21 for later launches.
 */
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
         MainCanvas.popScreenForward();
         // remember the outcome so later launches choose the matching way of opening
         if (((MIDhack) OlaMEMIDlet.instance).platformRequest(this.url)) {
            if (!Parent.values[21].equals("0")) {
               Parent.values[21] = "0";
               Parent.get().save();
            }

            ((MIDhack) OlaMEMIDlet.instance).notifyDestroyed();
         } else if (!Parent.values[21].equals("1")) {
            Parent.values[21] = "1";
            Parent.get().save();
         }
      } catch (Throwable e) {
         MainCanvas.popScreenForward();
         MainCanvas.showMessage(Strings.get().platformError);
      }

      if (this.restoreScreen) {
         OlaMEMIDlet.display.setCurrent(this.previousScreen);
      }
   }
}
