/*
 * Builds a native MIDP form with the MIDlet-Version property, the platform name, and free over
 * total memory in kilobytes; its one command returns the display to the main canvas.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * About the program: its version, the phone and the memory.
 */
public final class InfoForm extends Form implements CommandListener {
    public InfoForm() {
        super(Texts.get().infoTitle);
        Runtime runtime = Runtime.getRuntime();
        append(new StringItem(Texts.get().appTitle, OlaMEMIDlet.instance.getAppProperty("MIDlet-Version")));
        append(new StringItem(Texts.get().phoneText, System.getProperty("microedition.platform")));
        // Memory is read once, when the form is built; e.g. 512000 bytes free of 2048000 shows 500
        // / 2000 KB.
        append(new StringItem(Texts.get().memoryText, runtime.freeMemory() / 1024 + " / " + runtime.totalMemory() / 1024 + " KB"));
        addCommand(new Command(Texts.get().back, Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command returns to the canvas, which is then asked to repaint.
        OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
        MainCanvas.requestRepaint();
    }
}
