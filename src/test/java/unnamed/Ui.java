package unnamed;

import java.util.List;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.log.Logger;

/** Steps the toolkit and menu tests share. */
final class Ui {
    /** The URLs the MIDlet asked the phone to open, as the emulator logs them. */
    static final List<String> requests = new Vector<String>();

    static {
        Logger.addAppender(event -> {
            String text = event.getMessage();
            if (text.contains("URL: ")) {
                requests.add(text.substring(text.indexOf("URL: ") + 5));
            }
        });
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            Emu.key(code);
        }
    }

    /** Moves down the focused list to entry i and selects it. */
    static void pick(int i) throws Exception {
        for (int k = 0; k < i; k++) {
            Emu.key(-2);
        }
        Emu.key(-5);
    }

    /** Entry i of the main menu, opened from the contact list's menu. */
    static void side(int i) throws Exception {
        MainCanvas.tabScreen.selectTab("olaList");
        Emu.key(-6);
        pick(5);
        pick(i);
    }

    static void more(int i) throws Exception {
        side(12);
        pick(i);
    }

    static OptionMenuScreen dialog(int type) throws Exception {
        Emu.waitFor(() -> MainCanvas.activeDialog != null && MainCanvas.activeDialog.menuType == type);
        return MainCanvas.activeDialog;
    }

    static void waitText(String text) throws Exception {
        Emu.waitFor(() -> MainCanvas.activeDialog != null
                && String.join(" ", MainCanvas.activeDialog.textLines).equals(text));
    }

    static void waitLog(String line) throws Exception {
        Emu.waitFor(() -> Emu.server.log.contains(line));
    }

    static void waitEnded() throws Exception {
        Emu.waitFor(() -> MIDletBridge.getMIDletContext(Emu.midlet) == null);
    }

    static void tap(Widget widget) throws Exception {
        Emu.display().pointerPressed(widget.originX + widget.width - 3, widget.originY + 3);
        Thread.sleep(60);
    }
}
