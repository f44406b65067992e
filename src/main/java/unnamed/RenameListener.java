/*
 * Handles the browser's file name form. OK stores the typed name in the browser, shows the
 * browser's alert, requests a save with 0 and wakes the browser. Any other command returns to the
 * browser.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The file name form of the file browser: save hands the name to the browser's worker.
 */
final class RenameListener implements CommandListener {
    private final FileBrowser browser;

    RenameListener(FileBrowser browser) {
        this.browser = browser;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            FileBrowser.setFileName(this.browser, FileBrowser.getNameField(this.browser).getString());
            OlaMEMIDlet.display.setCurrent(FileBrowser.getAlert(this.browser));
            // The name and the save request are stored before the browser is woken.
            FileBrowser.requestSave(this.browser, 0);
            FileBrowser.wakeBrowser(this.browser);
        } else {
            OlaMEMIDlet.display.setCurrent(this.browser);
        }
    }
}
