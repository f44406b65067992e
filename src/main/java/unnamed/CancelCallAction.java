package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

/**
 * Cancels the call prompt; a screen the prompt switched away from comes back.
 */
final class CancelCallAction implements Action {
    private final boolean restoreScreen;
    private final Displayable previousScreen;

    CancelCallAction(boolean restore, Displayable prev) {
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
