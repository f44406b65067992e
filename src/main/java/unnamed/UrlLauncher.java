package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

final class UrlLauncher extends Thread {
   private final String url;

   UrlLauncher(String url) {
      this.url = url;
   }

   /**
    * Runs on its own thread. If another screen is showing, MainCanvas is put up for the prompt,
    * and the old screen is kept so the chosen action can bring it back.
    */
   public final void run() {
      Displayable previous;
      boolean restore;
      if (!OlaMEMIDlet.display.getCurrent().equals(MainCanvas.getInstance())) {
         previous = OlaMEMIDlet.display.getCurrent();
         OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
         restore = true;
      } else {
         previous = null;
         restore = false;
      }

      // setting 21 selects how the link is opened: directly, after a prompt, or after a prompt that records the outcome
      if (Settings.values[21].equals("1")) {
         try {
            // The screen stack is popped once, before the request, so the error message appears on
            // the popped screen.
            MainCanvas.closeDialog();
            OlaMEMIDlet.instance.platformRequest(this.url);
         } catch (Throwable e) {
            MainCanvas.showMessage(Texts.get().platformError);
         }
         if (restore) {
            OlaMEMIDlet.display.setCurrent(previous);
         }
         return;
      }

      if (Settings.values[21].equals("0")) {
         String[] labels = {Texts.get().okText, Texts.get().cancelText};
         Action[] actions = {new OpenUrlAction(this, this.url, restore, previous), new CancelUrlAction(this, restore, previous)};
         MainCanvas.showDialog(Texts.get().browserPrompt, labels, actions, 1);
         return;
      }

      String[] labels = {Texts.get().okText, Texts.get().cancelText};
      Action[] actions = {new OpenUrlOrToggleAction(this, this.url, restore, previous), new CancelUrlAction(this, restore, previous)};
      MainCanvas.showDialog(Texts.get().browserOrToggle, labels, actions, 1);
   }
}
