package unnamed;

import java.io.File;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;

import chatstub.ChatServer;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Runs the messenger in MicroEmulator, headless and in this JVM (one emulator per test class),
 * with the chat-service stand-in on a free port, and drives it with keys as a user would.
 */
final class Emu {
    static ChatServer server;
    static MIDlet midlet;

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
        server = new ChatServer(new File(System.getProperty("stubs.data", "stubs/data")));
        System.setProperty("Server-Address", "socket://localhost:" + server.start(0));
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
        waitFor(new Condition() {
            public boolean ok() {
                return MainCanvas.getCurrentScreen() instanceof LoginScreen;
            }
        });
    }

    interface Condition {
        boolean ok() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen " + MainCanvas.getCurrentScreen() + ", dialog "
                        + (MainCanvas.activeDialog == null ? null : MainCanvas.activeDialog.textLines[0]));
            }
            Thread.sleep(20);
        }
    }

    static DisplayAccess display() {
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        return access.getDisplayAccess();
    }

    /** Presses and releases a key on the current screen, as the phone's keypad does. */
    static void key(int keyCode) throws Exception {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        Thread.sleep(60);
    }

    static void shot(String name) throws Exception {
        display().repaint();
        display().serviceRepaints();
        Thread.sleep(150);
        java.awt.image.BufferedImage image = (java.awt.image.BufferedImage) ((org.microemu.device.j2se.J2SEMutableImage)
                org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
        javax.imageio.ImageIO.write(image, "png", new File("target/" + name + ".png"));
    }

    /** Fires the command with this label of the current lcdui screen (a text box or form). */
    static void command(String label) throws Exception {
        DisplayAccess display = display();
        java.util.Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            javax.microedition.lcdui.Command c = ((org.microemu.device.ui.CommandUI) commands.elementAt(i)).getCommand();
            if (label.equals(c.getLabel())) {
                display.commandAction(c, display.getCurrent());
                Thread.sleep(60);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + display.getCurrent());
    }

    /** Select on the focused input opens the phone's text box; the text is typed there and confirmed. */
    static void type(final String text) throws Exception {
        key(-5);
        waitFor(new Condition() {
            public boolean ok() {
                return display().getCurrent() instanceof AlertForm;
            }
        });
        ((AlertForm) display().getCurrent()).setString(text);
        command(Texts.get().okText);
        waitFor(new Condition() {
            public boolean ok() {
                return display().getCurrent() == MainCanvas.getInstance();
            }
        });
    }

    /** Logs in from the login screen with the user's name and password. */
    static void login(String user, String password) throws Exception {
        type(user);
        key(-2);
        type(password);
        key(-2);
        key(-2);
        key(-5);
        waitFor(new Condition() {
            public boolean ok() {
                return MainCanvas.loggedIn && MainCanvas.olaListBase != null && MainCanvas.olaListBase.getBuddyList().items.length > 0;
            }
        });
    }
}
