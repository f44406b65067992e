package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.FileSystemProvider.typeOf;

import java.io.*;
import java.net.Socket;
import java.nio.file.Files;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** Jobs 11 and 12: media by link, next/previous, playback the host refuses, the file browser. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaTest {
    static final File DIR = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/mine");
    static final String MEDIA = "stubs/data/media/";
    static DataInputStream peerIn;
    static DataOutputStream bob;

    @BeforeClass
    public static void start() throws Exception {
        new File(DIR, "sub").mkdirs();
        new File(DIR, "copy.jpg").delete();
        for (String name : new String[]{"sunset.png", "ring.wav"}) {
            Files.write(new File(DIR, name).toPath(), Files.readAllBytes(new File(MEDIA + name).toPath()));
        }
        Files.write(new File(DIR, "big.jpg").toPath(), new byte[1000001]);
        bob = logins("bob", "bob1");
    }

    // logs alice in, and the other phone (a raw connection to the stand-in) as user
    static DataOutputStream logins(String user, String password) throws Exception {
        startToLogin();
        server.service.put("version", "");
        login("alice", "alice1");
        Socket socket = new Socket("localhost", Integer.parseInt(System.getProperty("Server-Address").replaceAll(".*:", "")));
        socket.setSoTimeout(10000);
        peerIn = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        send(out, "LOGIN", user, password, "0", "");
        return out;
    }

    static void send(DataOutputStream out, String command, String... fields) throws Exception {
        out.writeUTF(command);
        out.writeShort(fields.length);
        for (String f : fields) {
            out.writeUTF(f);
        }
        out.writeInt(0);
        out.flush();
    }

    // the fields of the next frame of that command the other phone gets
    static String[] next(String command) throws Exception {
        String c;
        String[] f;
        do {
            c = peerIn.readUTF();
            f = new String[peerIn.readShort()];
            for (int i = 0; i < f.length; i++) {
                f[i] = peerIn.readUTF();
            }
            peerIn.skipBytes(peerIn.readInt());
        } while (!c.equals(command));
        return f;
    }

    static Texts t() {
        return Texts.get();
    }

    static void menu(String label) throws Exception {
        key(-6);
        for (int i = 0; !((MenuItem) MainCanvas.getCurrentScreen().overlayItems[i]).label.equals(label); i++) {
            key(-2);
        }
        key(-5);
    }

    // an entry of the main menu, from the contact list tab
    static void side(int index) throws Exception {
        key(-7);
        key('1');
        menu(t().mainMenuText);
        for (int i = 0; i < index; i++) {
            key(-2);
        }
        key(-5);
    }

    static String dialog() {
        return MainCanvas.activeDialog == null ? "" : MainCanvas.activeDialog.textLines[0];
    }

    static void until(final Class<?> type) throws Exception {
        waitFor(() -> type.isInstance(display().getCurrent() == MainCanvas.getInstance() ? MainCanvas.getCurrentScreen() : display().getCurrent()));
    }

    // waits for the file browser to list this row, moves the cursor to it and gives its index
    static int row(String row) throws Exception {
        waitFor(() -> display().getCurrent() instanceof FileBrowser && index(row) >= 0);
        while (((FileBrowser) display().getCurrent()).getSelectedIndex() != index(row)) {
            key(-2);
        }
        return index(row);
    }

    static int index(String row) {
        FileBrowser b = (FileBrowser) display().getCurrent();
        int i = b.size() - 1;
        while (i >= 0 && !b.getString(i).equals(row)) {
            i--;
        }
        return i;
    }

    static void shows(String photo) throws Exception {
        waitFor(() -> MainCanvas.getCurrentScreen() instanceof PhotoViewerScreen && photo.equals(MainCanvas.getCurrentScreen().title));
    }

    static String alert() {
        return display().getCurrent() instanceof Alert ? ((Alert) display().getCurrent()).getString() : "";
    }

    @Test
    public void a_photoLinkShowsThePicture() throws Exception {
        send(bob, "MSG", "look {openphoto:p1;media=1}", "0", "alice");
        key(-2);
        key(-5);
        waitFor(() -> MainCanvas.chatWindowScreen.chat.lines.size() > 0);
        menu(t().openLinkText);
        shows("Sunset");
        key(-7);
    }

    @Test
    public void b_browserListsRootsFoldersFirstAndOpensAPicture() throws Exception {
        side(15);
        row("[c/]");
        key(-5);
        row("[mine]");
        key(-5);
        assertEquals(0, row("[sub]"));
        command(t().back);
        row("[mine]");
        key(-5);
        row("sunset.png");
        key(-5);
        until(MediaScreen.class);
        menu(t().viewImageTitle);
        until(ImageViewScreen.class);
        key(-7);
        menu(t().closeLabel);
    }

    @Test
    public void c_photoBoxNextPreviousAndSaveUnderATypedName() throws Exception {
        side(2);
        until(PhotoBoxScreen.class);
        key(-5);
        shows("Sunset");
        menu(t().nextText);
        shows("Beach");
        menu(t().previousText);
        shows("Sunset");
        menu(t().nextText);
        shows("Beach");
        menu(t().save);
        until(MediaForm.class);
        command(t().save);
        // the browser starts in the folder used last
        row("[sub]");
        command(t().save);
        until(Form.class);
        ((TextField) ((Form) display().getCurrent()).get(0)).setString("copy");
        command(t().save);
        waitFor(() -> t().fileSaved.equals(dialog()));
        assertArrayEquals(Files.readAllBytes(new File(MEDIA + "beach.png").toPath()), Files.readAllBytes(new File(DIR, "copy.jpg").toPath()));
        key(-5);
        key(-7);
    }

    @Test
    public void d_soundSentInChatBecomesALink() throws Exception {
        key(-7);
        key('1');
        key(-5);
        until(ChatWindowScreen.class);
        menu(t().sendFileText);
        row("ring.wav");
        key(-5);
        waitFor(() -> t().confirmQuestion.equals(dialog()));
        type("my ring");
        key(-2);
        key(-5);
        assertTrue(next("MSG")[1].matches("my ring \\{openaudio:f\\d+;media=3\\}"));
        assertTrue(MainCanvas.chatWindowScreen.chat.lines.get(1).toString().endsWith(t().fileSentText));
    }

    @Test
    public void e_videoTheHostRefusesEndsInTheErrorDialog() throws Exception {
        send(bob, "MSG", "clip {openvideo:v1;media=2}", "0", "alice");
        waitFor(() -> MainCanvas.chatWindowScreen.chat.lines.size() > 2);
        menu(t().openLinkText);
        waitFor(() -> t().platformError.equals(dialog()) && MainCanvas.getCurrentScreen() instanceof MediaScreen);
        key(-5);
        // play tries the host again
        menu(t().playText);
        waitFor(() -> t().platformError.equals(dialog()));
        key(-5);
        menu(t().closeLabel);
    }

    @Test
    public void f_fileRules() throws Exception {
        assertArrayEquals(new int[]{1, 2, 3, 0}, new int[]{typeOf("a.jpeg"), typeOf("a.3gp"), typeOf("a.amr"), typeOf("a.txt")});
        side(15);
        row("big.jpg");
        key(-5);
        waitFor(() -> alert().equals(t().fileTooLarge + "976 KB "));
        // a file gone since the list was read
        new File(DIR, "sunset.png").delete();
        row("sunset.png");
        key(-5);
        waitFor(() -> alert().equals(t().fileAccessError));
    }
}
