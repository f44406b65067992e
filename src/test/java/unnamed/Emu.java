package unnamed;

import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.ui.Message;

import chatstub.ChatServer;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Runs the messenger in MicroEmulator, headless and in this JVM (one emulator per test class),
 * with the chat-service stand-in on a free port, and drives it with keys as a user would.
 */
final class Emu {
    static ChatServer server;
    static int port;
    static MIDlet midlet;
    /** URLs given to the host's platformRequest (MicroEmulator reports each one and answers false). */
    static final Vector<String> requests = new Vector<>();

    /** A MIDlet that only owns the emulator's display until the messenger starts. */
    public static class Host extends MIDlet {
        protected void startApp() {
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    /** Starts the stand-in and the MIDlet. */
    static void start() throws Exception {
        Message.addListener((level, title, text, e) -> requests.add(text.substring(text.lastIndexOf(' ') + 1)));
        server = new ChatServer(new File(System.getProperty("stubs.data", "stubs/data")));
        port = server.start(0);
        System.setProperty("Server-Address", "socket://localhost:" + port);
        // the MIDlet's JAD attributes, as the built .jad gives them
        File jad = File.createTempFile("messenger", ".jad");
        jad.deleteOnExit();
        java.nio.file.Files.write(jad.toPath(), ("MIDlet-Version: 1.0.0\nHome-URL: http://localhost/\n"
                + "Update-URL: http://localhost/update.jad\n").getBytes("UTF-8"));
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[]{"--logCallLocation", "false", "--appclassloader", "system",
                "--device", "org/microemu/device/large/device.xml", Host.class.getName(), "--propertiesjad", jad.getPath()});
        MIDletContext context = new MIDletContext();
        MIDletBridge.setThreadMIDletContext(context);
        try {
            MIDletBridge.getRecordStoreManager().init(MIDletBridge.getMicroEmulator());
            midlet = new OlaMEMIDlet();
            MIDletBridge.getMIDletAccess(midlet).startApp();
        } finally {
            MIDletBridge.setThreadMIDletContext(null);
        }
    }

    /** Starts as above and waits until the intro has given way to the login screen. */
    static void startToLogin() throws Exception {
        start();
        screen(LoginScreen.class);
    }

    interface Condition {
        boolean ok() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen " + MainCanvas.getCurrentScreen() + ", dialog " + text());
            }
            Thread.sleep(20);
        }
    }

    static Texts t() {
        return Texts.get();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** Presses and releases keys, as the keypad does; each is handled (the phone's events run in order) before the next. */
    static void key(int... codes) throws Exception {
        for (int code : codes) {
            DisplayAccess display = display();
            display.keyPressed(code);
            display.keyReleased(code);
            boolean[] done = new boolean[1];
            OlaMEMIDlet.display.callSerially(() -> done[0] = true);
            waitFor(() -> done[0] || ended());
            if (!done[0]) {
                Thread.sleep(100); // the key that ended it may be still running
            }
        }
    }

    static void tap(Widget widget) throws Exception {
        display().pointerPressed(widget.originX + widget.width - 3, widget.originY + 3);
        Thread.sleep(60);
    }

    /** Fires the command with this label of the current lcdui screen (a text box or form). */
    static void command(String label) throws Exception {
        java.util.Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            javax.microedition.lcdui.Command c = ((org.microemu.device.ui.CommandUI) commands.elementAt(i)).getCommand();
            if (label.equals(c.getLabel())) {
                display().commandAction(c, display().getCurrent());
                Thread.sleep(60);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + display().getCurrent());
    }

    /** Select on the focused input opens the phone's text box; the text is typed there and confirmed. */
    static void type(String text) throws Exception {
        key(-5);
        screen(AlertForm.class);
        ((AlertForm) display().getCurrent()).setString(text);
        command(t().okText);
        waitFor(() -> display().getCurrent() == MainCanvas.getInstance());
    }

    /** Logs in from the login screen with the user's name and password. */
    static void login(String user, String password) throws Exception {
        type(user);
        key(-2);
        type(password);
        key(-2, -2, -5);
        waitFor(() -> MainCanvas.loggedIn && MainCanvas.olaListBase != null && MainCanvas.olaListBase.getBuddyList().items.length > 0);
    }

    /** Waits for the screen of this class: the canvas's current screen, or else the lcdui screen shown. */
    static void screen(Class<?> type) throws Exception {
        waitFor(() -> type.isInstance(display().getCurrent() == MainCanvas.getInstance() ? MainCanvas.getCurrentScreen() : display().getCurrent()));
    }

    /** Waits for the screen with this title, with no dialog over it. */
    static void title(String title) throws Exception {
        waitFor(() -> MainCanvas.getCurrentScreen() != null && MainCanvas.getCurrentScreen().title.equals(title) && MainCanvas.activeDialog == null);
    }

    /** Opens the soft-key menu of the screen and chooses the entry with this label. */
    static void menu(String label) throws Exception {
        waitFor(() -> MainCanvas.activeDialog == null);
        key(-6);
        Object[] items = MainCanvas.getCurrentScreen().overlayItems;
        if (items == null) {
            throw new IllegalStateException("the menu did not open on " + MainCanvas.getCurrentScreen() + ", dialog "
                    + MainCanvas.activeDialog);
        }
        for (Object item : items) {
            if (((MenuItem) item).label.equals(label)) {
                key(-5);
                return;
            }
            key(-2);
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** The names of the rows of the list shown (an lcdui list, or the focused list of the screen), the selected one last. */
    static Vector<String> rows() {
        Vector<String> rows = new Vector<>();
        Object ui = display().getCurrent();
        BaseScreen screen = MainCanvas.getCurrentScreen();
        if (ui instanceof List) {
            List list = (List) ui;
            for (int i = 0; i < list.size(); i++) {
                rows.add(list.getString(i));
            }
            rows.add(list.getString(list.getSelectedIndex()));
        } else if (screen != null && screen.focusedWidget() instanceof EntryList) {
            EntryList list = (EntryList) screen.focusedWidget();
            for (Entry e : list.items) {
                rows.add(e.getName());
            }
            rows.add(list.getSelected() == null ? "" : list.getSelected().getName());
        }
        return rows;
    }

    static int index(String name) {
        Vector<String> rows = rows();
        for (int i = 0; i < rows.size() - 1; i++) {
            if (rows.get(i).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the shown list to have a row holding this name, moves the cursor down to it and gives its index. */
    static int row(String name) throws Exception {
        waitFor(() -> index(name) >= 0);
        waitFor(() -> {
            boolean there = rows().lastElement().contains(name);
            if (!there) {
                key(-2);
            }
            return there;
        });
        return index(name);
    }

    static void pick(String name) throws Exception {
        row(name);
        key(-5);
    }

    static void tab(String key) {
        MainCanvas.tabScreen.selectTab(key);
    }

    /** An entry of the main menu (in the contact list's menu). */
    static void side(String entry) throws Exception {
        try {
            tab("olaList");
            menu(t().mainMenuText);
        } catch (IllegalStateException e) {
            // a screen the service's last answer brought up took the key; once more
            tab("olaList");
            menu(t().mainMenuText);
        }
        pick(entry);
    }

    /** An entry of the main menu's "More" screen. */
    static void more(String entry) throws Exception {
        side(t().moreText);
        pick(entry);
    }

    /** The text of the dialog shown, "" when none is. */
    static String text() {
        return MainCanvas.activeDialog == null ? "" : String.join(" ", MainCanvas.activeDialog.textLines);
    }

    /** Waits for a dialog of this type. */
    static OptionMenuScreen dialog(int type) throws Exception {
        waitFor(() -> MainCanvas.activeDialog != null && MainCanvas.activeDialog.menuType == type);
        return MainCanvas.activeDialog;
    }

    /** Waits for the dialog with this text. */
    static void dialog(String text) throws Exception {
        waitFor(() -> text().equals(text));
    }

    /** Moves the dialog's focus to the button or item with this label and presses it. */
    static void press(String label) throws Exception {
        for (int i = 0; i < 12; i++) {
            Widget w = MainCanvas.activeDialog.focusedWidget();
            if (w instanceof Button && ((Button) w).label.equals(label) || w instanceof MenuItem && ((MenuItem) w).label.equals(label)) {
                key(-5);
                return;
            }
            key(-2);
        }
        throw new AssertionError("no " + label + " in " + text());
    }

    /** Waits for the dialog with this text and presses its button with this label (OK when none is named). */
    static void ok(String text, String... button) throws Exception {
        dialog(text);
        press(button.length > 0 ? button[0] : t().okText);
    }

    static void request(String url) throws Exception {
        waitFor(() -> requests.remove(url));
    }

    static void waitLog(String line) throws Exception {
        waitFor(() -> server.log.contains(line));
    }
}
