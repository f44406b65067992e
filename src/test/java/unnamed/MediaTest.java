/*
 * Drives the emulated phone through media features in name order, so each test starts from the
 * screen and chat the one before it left. start() copies files into the emulator's filesystem
 * folder before log-in. bob is a second connection: he sends links into alice's chat and receives
 * what she sends, which the service turns into links of the form
 * {openphoto|openvideo|openaudio:id;media=type}.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.FileSystemProvider.typeOf;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** Media by link, next/previous, playback the host refuses, the file browser. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaTest {
    /**
     * The folder the browser reaches through [c/] and then [mine]; start() fills it and
     * f_fileRules deletes from it.
     */
    static final File DIR = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/mine");
    static final String MEDIA = "stubs/data/media/";
    static Phone bob;

    @BeforeClass
    public static void start() throws Exception {
        // sub exists so that a folder is listed ahead of the files (b_ checks it is row 0).
        // copy.jpg is removed so that c_ compares only what its own save wrote.
        new File(DIR, "sub").mkdirs();
        new File(DIR, "copy.jpg").delete();
        for (String name : new String[]{"sunset.png", "ring.wav"}) {
            Files.write(new File(DIR, name).toPath(), Files.readAllBytes(new File(MEDIA + name).toPath()));
        }
        // One byte over 1000000, so the phone refuses it as too large; f_ expects the size shown
        // as 1000001 / 1024 = 976 KB, with the fraction dropped.
        Files.write(new File(DIR, "big.jpg").toPath(), new byte[1000001]);
        startToLogin();
        login("alice", "alice1");
        bob = new Phone("bob");
    }

    /**
     * Empty rather than null when the current screen is no Alert, so the waitFor lambdas can call
     * equals on the result at once.
     */
    static String alert() {
        return display().getCurrent() instanceof Alert ? ((Alert) display().getCurrent()).getString() : "";
    }

    @Test
    public void a_photoLinkShowsThePicture() throws Exception {
        bob.send("MSG", "look {openphoto:p1;media=1}", "0", "alice");
        pick("Bob");
        // The line from bob arrives asynchronously, and opening a link before it lands would find
        // no line.
        waitFor(() -> MainCanvas.chatWindowScreen.chat.lines.size() > 0);
        menu(t().openLinkText);
        screen(PhotoViewerScreen.class);
        title("Sunset");
        key(-7);
    }

    @Test
    public void b_browserListsRootsFoldersFirstAndOpensAPicture() throws Exception {
        side(t().myFilesText);
        pick("[c/]");
        pick("[mine]");
        assertEquals(0, row("[sub]"));
        command(t().back);
        pick("[mine]");
        pick("sunset.png");
        screen(MediaScreen.class);
        menu(t().viewImageTitle);
        screen(ImageViewScreen.class);
        key(-7);
        menu(t().closeLabel);
    }

    @Test
    public void c_photoBoxNextPreviousAndSaveUnderATypedName() throws Exception {
        side(t().photoBoxTitle);
        screen(PhotoBoxScreen.class);
        key(-5);
        screen(PhotoViewerScreen.class);
        title("Sunset");
        menu(t().nextText);
        title("Beach");
        menu(t().previousText);
        title("Sunset");
        menu(t().nextText);
        title("Beach");
        menu(t().save);
        screen(MediaForm.class);
        command(t().save);
        // the browser starts in the folder used last
        row("[sub]");
        command(t().save);
        screen(Form.class);
        ((TextField) ((Form) display().getCurrent()).get(0)).setString("copy");
        command(t().save);
        dialog(t().fileSaved);
        assertArrayEquals(Files.readAllBytes(new File(MEDIA + "beach.png").toPath()), Files.readAllBytes(new File(DIR, "copy.jpg").toPath()));
        key(-5, -7);
    }

    @Test
    public void d_soundSentInChatBecomesALink() throws Exception {
        key(-7);
        pick("Bob");
        screen(ChatWindowScreen.class);
        menu(t().sendFileText);
        pick("ring.wav");
        dialog(t().confirmQuestion);
        type("my ring");
        key(-2, -5);
        // ChatServer's FILE case names the file f plus a counter and appends the link to the
        // caption, for example "my ring {openaudio:f100;media=3}", so the id is matched by
        // pattern.
        assertTrue(bob.next("MSG")[1].matches("my ring \\{openaudio:f\\d+;media=3\\}"));
        assertTrue(MainCanvas.chatWindowScreen.chat.lines.get(1).toString().endsWith(t().fileSentText));
    }

    /**
     * Sorted by name, da_ runs after d_ (the underscore sorts before a) and before e_.
     */
    @Test
    public void da_pictureSentToGroupChatReachesItsMembers() throws Exception {
        key(-7, '1');
        pick("Book club");
        menu(t().sendFileText);
        pick("sunset.png");
        menu(t().sendChatText);
        dialog(10);
        key(-4);
        assertEquals("Book club", MainCanvas.choiceList.getName());
        press(t().sendLabel);
        String[] message = bob.next("MSG");
        // With an empty caption the text starts with the space before the link. Field 2 is the
        // group chat id the service adds when it delivers to the members.
        assertTrue(message[1].matches(" \\{openphoto:f\\d+;media=1\\}"));
        assertEquals("1", message[2]);
        key(-7, '1');
        pick("Bob");
    }

    @Test
    public void e_videoTheHostRefusesEndsInTheErrorDialog() throws Exception {
        bob.send("MSG", "clip {openvideo:v1;media=2}", "0", "alice");
        // The chat already holds at least two lines from a_ and d_, so a third line means the
        // video link has arrived.
        waitFor(() -> MainCanvas.chatWindowScreen.chat.lines.size() > 2);
        menu(t().openLinkText);
        screen(MediaScreen.class);
        dialog(t().platformError);
        key(-5);
        // play tries the host again
        menu(t().playText);
        dialog(t().platformError);
        key(-5);
        menu(t().closeLabel);
    }

    @Test
    public void f_fileRules() throws Exception {
        // The type numbers match the media= values in links: 1 picture, 2 video, 3 sound, and 0
        // for anything else.
        assertArrayEquals(new int[]{1, 2, 3, 0}, new int[]{typeOf("a.jpeg"), typeOf("a.3gp"), typeOf("a.amr"), typeOf("a.txt")});
        side(t().myFilesText);
        pick("big.jpg");
        waitFor(() -> alert().equals(t().fileTooLarge + "976 KB "));
        // a file gone since the list was read
        new File(DIR, "sunset.png").delete();
        pick("sunset.png");
        waitFor(() -> alert().equals(t().fileAccessError));
    }
}
