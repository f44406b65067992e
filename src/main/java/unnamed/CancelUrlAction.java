package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

/**
 * Cancels the prompt to open a link or to call a number; the screen the prompt switched away
 * from comes back. The launcher is not kept.
 */
final class CancelUrlAction implements Action {
    private final boolean restoreScreen;
    private final Displayable previousScreen;

    CancelUrlAction(UrlLauncher launcher, boolean restore, Displayable prev) {
        this.restoreScreen = restore;
        this.previousScreen = prev;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        if (this.restoreScreen) {
            OlaMEMIDlet.display.setCurrent(this.previousScreen);
        }
    }
}
