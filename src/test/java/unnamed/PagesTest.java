package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.MainCanvas.*;

import java.io.*;
import java.net.Socket;
import java.util.Vector;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.cldc.sms.Connection;

import com.mg.ola.me.main.OlaMEMIDlet;

/** Jobs 9, 10, 13-18: "Me" pages, profile, photo box, avatars, games, browser, RSS, URLs, link actions. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PagesTest {
    /** URLs given to the host's platformRequest (MicroEmulator reports each one and answers false). */
    static final Vector<String> requests = new Vector<>();
    static Phone bob;
    static Texts t;

    @BeforeClass
    public static void start() throws Exception {
        Message.addListener((level, title, text, e) -> requests.add(text.substring(text.lastIndexOf(' ') + 1)));
        startToLogin();
        server.service.put("version", "9");
        login("alice", "alice1");
        t = Texts.get();
        ok(t.updatePrompt, t.updateText); // loads the new version through MainCanvas.loadUrl
        request("http://localhost/update.jad");
        bob = new Phone("bob");
    }

    /** Another user's phone: a raw socket speaking the stand-in's frames. */
    static final class Phone {
        final DataInputStream in;
        final DataOutputStream out;

        Phone(String user) throws Exception {
            Socket socket = new Socket("localhost", Integer.parseInt(System.getProperty("Server-Address").replaceAll(".*:", "")));
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            send("LOGIN", user, user + "1", "0");
            await("LOGIN_OK");
        }

        void send(String... f) throws IOException {
            out.writeUTF(f[0]);
            out.writeShort(f.length - 1);
            for (int i = 1; i < f.length; i++) {
                out.writeUTF(f[i]);
            }
            out.writeInt(0);
        }

        /** Reads frames, as text, up to the first that starts so. */
        String await(String start) throws IOException {
            while (true) {
                String frame = in.readUTF();
                for (int n = in.readShort(); n > 0; n--) {
                    frame += " " + in.readUTF();
                }
                in.skipBytes(in.readInt());
                if (frame.startsWith(start)) {
                    return frame;
                }
            }
        }

        String page(String owner) throws IOException {
            send("ME", owner, "0", "0");
            return await("ME " + owner);
        }
    }

    /** A key, then waits until the phone has handled it (its events run in order) or has ended. */
    static void key(int code) throws Exception {
        Emu.key(code);
        boolean[] done = new boolean[1];
        OlaMEMIDlet.display.callSerially(() -> done[0] = true);
        waitFor(() -> done[0] || ended());
    }

    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    static void menu(String label) throws Exception {
        waitFor(() -> activeDialog == null);
        key(-6);
        for (int i = 0; !((MenuItem) getCurrentScreen().overlayItems[i]).label.equals(label); i++) {
            key(-2);
        }
        key(-5);
    }

    static void row(String name) throws Exception {
        EntryList list = (EntryList) getCurrentScreen().focusedWidget();
        for (int i = 0; list.getSelected().getName().indexOf(name) < 0; i++) {
            assertTrue(name, i < list.items.length);
            key(-2);
        }
    }

    static void pick(String name) throws Exception {
        row(name);
        key(-5);
    }

    /** Moves the dialog's focus to the button with this label and presses it. */
    static void press(String label) throws Exception {
        for (int i = 0; i < 6; i++) {
            Widget w = activeDialog.focusedWidget();
            if (w instanceof Button && ((Button) w).label.equals(label)) {
                key(-5);
                return;
            }
            key(-2);
        }
        fail(label);
    }

    /** Waits for the dialog whose text starts so and presses its button (OK when none is named). */
    static void ok(String text, String... button) throws Exception {
        waitFor(() -> activeDialog != null && String.join(" ", activeDialog.textLines).startsWith(text));
        press(button.length > 0 ? button[0] : t.okText);
    }

    static void request(String url) throws Exception {
        waitFor(() -> requests.remove(url));
    }

    static void tab(String key) {
        tabScreen.selectTab(key);
    }

    /** An entry of the main menu (in the contact list's menu). */
    static void side(String entry) throws Exception {
        tab("olaList");
        menu(t.mainMenuText);
        pick(entry);
    }

    static void waitTitle(String title) throws Exception {
        waitFor(() -> getCurrentScreen() != null && getCurrentScreen().title.equals(title) && activeDialog == null);
    }

    @Test
    public void a_ownPagePostAndDelete() throws Exception {
        side(t.meScreenTitle);
        waitTitle("alice (2)");
        menu(t.newPostText);
        type("first post");
        press(t.rssSendLabel);
        waitTitle("alice (3)");
        assertTrue(bob.page("alice").contains("first post"));
        // the page reloaded, so the new post has the id the stand-in gave it
        waitFor(() -> ((Post) ((EntryList) meScreen.focusedWidget()).getSelected()).postId > 0);
        menu(t.deleteText);
        waitTitle("alice (2)");
        assertFalse(bob.page("alice").contains("first post"));
        menu(t.followText); // not on one's own page
        menu(t.rssCopyTitle); // shared on the page
        type("shared");
        press(t.rssCopyLabel);
        waitTitle("alice (3)");
    }

    @Test
    public void b_otherPageReplyFollow() throws Exception {
        pick("Nice page");
        waitTitle("bob (1)");
        menu(t.replyText);
        assertEquals("@bob ", okCommand.getText());
        type("@bob hi");
        press(t.rssSendLabel);
        waitTitle("bob (2)");
        assertTrue(bob.page("bob").contains("@bob hi"));
        menu(t.followText);
        menu(t.unfollowText);
        waitFor(() -> server.log.contains("FOLLOWS alice 84900000002 1"));
        assertTrue(server.log.contains("FOLLOWS alice 84900000002 0"));
        assertFalse(server.log.toString().contains("84900000001"));
        menu(t.closeLabel);
        assertNull(meScreen);
    }

    @Test
    public void c_profileCallClose() throws Exception {
        tab("olaList");
        row("Bob");
        menu(t.profileTitle);
        waitTitle(t.profileTitle);
        menu(t.callText);
        request("tel:84900000002");
        menu(t.closeLabel);
        assertTrue(getCurrentScreen() instanceof ContactListScreen);
    }

    @Test
    public void d_browserFeedsCopyStatusShare() throws Exception {
        side(t.browserTitle);
        waitTitle("Home");
        pick("News feed");
        waitTitle("news");
        pick("New rooms");
        waitTitle("sport");
        menu(t.rssCopyTitle);
        type("read");
        press(t.rssCopyLabel);
        waitFor(() -> activeDialog == null);
        assertTrue(bob.page("alice").contains("read rss://sport"));
        menu(t.rssOpenTitle);
        type("reading");
        press(t.rssOpenLabel);
        assertEquals("PRESENCE 0 alice 1 reading", bob.await("PRESENCE"));
        Phone carol = new Phone("carol"); // ids of three letters (bob) are never sent to
        tab("olaList");
        row("Carol");
        key('*');
        tab("browserScreen");
        menu(t.rssPromptTitle);
        type("look");
        press(t.rssSendLabel);
        carol.await("MSG alice look rss://sport 0 0");
        ok(t.sentText);
    }

    /** A link in a line from bob, opened from the chat window's menu. */
    static void open(String link) throws Exception {
        tab("chatWindow");
        int lines = chatWindowScreen.chat.lines.size();
        bob.send("MSG", "see " + link, "0", "alice");
        waitFor(() -> chatWindowScreen.chat.lines.size() > lines);
        menu(t.openLinkText);
    }

    /** Each link type does its effect; a price asks first unless it is free; options open the message form. */
    @Test
    public void e_linkTypes() throws Exception {
        Settings.values[21] = "1";
        tab("olaList");
        pick("Bob");
        open("{call:123}");
        ok(t.callPrompt);
        request("tel:123");
        open("{copy:hello}");
        assertEquals("hello", copyText);
        open("{msg:bob;body=hi}");
        ok(t.sentText);
        bob.await("MSG alice hi 0 0");
        open("{sms:8631;body=GO}");
        ok(t.sentText);
        assertTrue(Connection.SENT.contains("8631: GO"));
        open("{wap:http://paid;price=1000 Ken}");
        ok(t.pricePrefix + " 1000 Ken", t.cancelText);
        open("{wap:http://free;price=FREE}");
        request("http://free");
        assertFalse(requests.contains("http://paid"));
        open("{sms:8731;body=pick;opts=red,blue;price=500}");
        command(t.rssSendLabel);
        ok(t.sentText);
        assertTrue(Connection.SENT.contains("8731: pick red"));
        open("{openphoto:p1}");
        waitTitle("Sunset");
        open("{vip:VIP Club}");
        ok(t.joinPrompt + " \"VIP Club\"", t.cancelText);
        open("{chatto:help}");
        assertEquals("help", chatWindowScreen.title);
    }

    @Test
    public void f_photoBoxNextPrevious() throws Exception {
        side(t.photoBoxTitle);
        waitTitle(t.photoBoxTitle);
        pick("Beach");
        waitTitle("Beach");
        menu(t.previousText);
        waitTitle("Sunset");
        menu(t.previousText); // none before the first
        assertNull(activeDialog);
        menu(t.nextText);
        waitTitle("Beach");
    }

    @Test
    public void g_avatarBuyShortAndUse() throws Exception {
        side(t.avatarShopTitle);
        waitTitle(t.avatarShopTitle);
        pick("Dragon");
        press(t.buyText);
        waitTitle(t.avatarOwnerTitle);
        assertEquals(1000, balance);
        tab("avatarShop");
        pick("Star");
        press(t.buyText);
        ok(t.notice("balance"));
        assertEquals(1000, balance);
        tab("avatarOwner");
        pick("Dragon");
        ok(t.notice("done"));
        bob.send("CONTACTS", "0");
        assertTrue(bob.await("CONTACTS").contains("alice Alice 1 reading 0 12 "));
    }

    @Test
    public void h_gameBoxKeepsVersionOpensGame() throws Exception {
        side(t.gameBoxTitle);
        waitTitle(t.gameBoxTitle);
        assertEquals("3", Settings.values[34]);
        pick("Chess");
        request("http://localhost/games/chess");
    }

    /** Kept on the chat until it opens (a challenge does not replace an invite), at once in the open chat. */
    @Test
    public void i_invitesAndChallenges() throws Exception {
        bob.send("INVITE_GAME", "alice", "1");
        bob.send("CHALLENGE", "alice", "2");
        waitFor(() -> chatListScreen.getChat("bob", (short) 0).invitePending);
        tab("olaList");
        pick("Bob");
        ok("bob " + t.invitedText + " " + t.gameNames[1]);
        bob.await("NOTICE accepted");
        assertNull(activeDialog);
        bob.send("CHALLENGE", "alice", "2");
        ok("bob " + t.challengedText + " " + t.gameNames[2], t.declineText);
        bob.await("NOTICE declined");
        menu(t.gameInviteText);
        pick(t.gameNames[3]);
        bob.await("INVITE alice 3");
        ok(t.sentText);
        bob.send("INVITE_ANSWER", "alice", "3", "1");
        ok(t.notice("accepted"));
    }

    /** Setting 21: other values ask and record the answer, "1" opens at once, "0" asks and then ends the program. */
    @Test
    public void z_openUrlBySetting21() throws Exception {
        tab("browserScreen");
        menu(t.homeText);
        waitTitle("Home");
        Settings.values[21] = "";
        pick("Weather");
        ok(t.browserOrToggle);
        request("http://localhost/weather");
        waitFor(() -> Settings.values[21].equals("1"));
        key(-5);
        request("http://localhost/weather");
        assertNull(activeDialog);
        Settings.values[21] = "0";
        key(-5);
        ok(t.browserPrompt, t.cancelText);
        key(-5);
        ok(t.browserPrompt);
        request("http://localhost/weather");
        waitFor(() -> ended());
        assertFalse(requests.contains("http://localhost/weather"));
    }
}
