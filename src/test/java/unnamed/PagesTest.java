/*
 * Walks one logged-in session through the content pages in name order: alice's own page and bob's,
 * the profile, the browser and RSS, link types in chat, the photo box, avatars, games, invites,
 * and the URL-opening setting. bob is a second connection that sends messages and reads pages
 * back, so checks on what the service now stores are made from his side. Later tests build on
 * earlier ones, such as the chat with bob and the status set in d_.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.MainCanvas.*;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** "Me" pages, profile, photo box, avatars, games, browser, RSS, URLs, link actions. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PagesTest {
    static Phone bob;

    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
        // A version that is older as text gets UPDATE at log-in; start() accepts it at once so
        // that the tests begin with no dialog open.
        server.service.put("version", "9");
        login("alice", "alice1");
        ok(t().updatePrompt, t().updateText); // loads the new version through MainCanvas.loadUrl
        request("http://localhost/update.jad");
        bob = new Phone("bob");
    }

    /**
     * Requests owner's page as bob and returns the ME frame as one line of text, so posts can be
     * found with contains.
     */
    static String page(String owner) throws Exception {
        bob.send("ME", owner, "0", "0");
        return bob.await("ME " + owner);
    }

    @Test
    public void a_ownPagePostAndDelete() throws Exception {
        side(t().meScreenTitle);
        // The number in the title tracks the posts on the page: a post raises it and a delete
        // lowers it.
        title("alice (2)");
        menu(t().newPostText);
        type("first post");
        press(t().sendLabel);
        title("alice (3)");
        assertTrue(page("alice").contains("first post"));
        // the page reloaded, so the new post has the id the stand-in gave it
        waitFor(() -> ((Post) ((EntryList) meScreen.focusedWidget()).getSelected()).postId > 0);
        menu(t().deleteText);
        title("alice (2)");
        assertFalse(page("alice").contains("first post"));
        menu(t().followText); // not on one's own page
        menu(t().rssCopyTitle); // shared on the page
        type("shared");
        press(t().rssCopyLabel);
        title("alice (3)");
    }

    @Test
    public void b_otherPageReplyFollow() throws Exception {
        pick("Nice page");
        title("bob (1)");
        menu(t().replyText);
        // Reply starts the input with the author's handle.
        assertEquals("@bob ", inputField.getText());
        type("@bob hi");
        press(t().sendLabel);
        title("bob (2)");
        assertTrue(page("bob").contains("@bob hi"));
        menu(t().followText);
        menu(t().unfollowText);
        // Follow and then unfollow give two FOLLOWS entries, flag 0 and then 1, so waiting for the
        // second means both are logged. 84900000002 is the number c_ dials for Bob.
        waitLog("FOLLOWS alice 84900000002 1");
        assertTrue(server.log.contains("FOLLOWS alice 84900000002 0"));
        assertFalse(server.log.toString().contains("84900000001"));
        menu(t().closeLabel);
        assertNull(meScreen);
    }

    @Test
    public void c_profileCallClose() throws Exception {
        tab("olaList");
        row("Bob");
        menu(t().profileTitle);
        title(t().profileTitle);
        menu(t().callText);
        request("tel:84900000002");
        menu(t().closeLabel);
        assertTrue(getCurrentScreen() instanceof ContactListScreen);
    }

    @Test
    public void d_browserFeedsCopyStatusShare() throws Exception {
        side(t().browserTitle);
        title("Home");
        pick("News feed");
        title("news");
        pick("New rooms");
        title("sport");
        menu(t().rssCopyTitle);
        type("read");
        press(t().rssCopyLabel);
        waitFor(() -> activeDialog == null);
        // The copy posts the typed text followed by the feed's address on alice's own page.
        assertTrue(page("alice").contains("read rss://sport"));
        menu(t().rssOpenTitle);
        type("reading");
        press(t().rssOpenLabel);
        // Setting a status sends STATUS, and the service pushes PRESENCE protocol user status text
        // to the contacts who list alice.
        assertEquals("PRESENCE 0 alice 1 reading", bob.await("PRESENCE"));
        Phone carol = new Phone("carol"); // ids of three letters (bob) are never sent to
        tab("olaList");
        row("Carol");
        key('*');
        tab("browserScreen");
        menu(t().rssPromptTitle);
        type("look");
        press(t().sendLabel);
        carol.await("MSG alice look rss://sport 0 0");
        ok(t().sentText);
    }

    /** A link in a line from bob, opened from the chat window's menu. */
    static void open(String link) throws Exception {
        tab("chatWindow");
        // The count is read before bob sends, so waitFor still detects the new line however
        // quickly it arrives.
        int lines = chatWindowScreen.chat.lines.size();
        bob.send("MSG", "see " + link, "0", "alice");
        waitFor(() -> chatWindowScreen.chat.lines.size() > lines);
        menu(t().openLinkText);
    }

    /** Each link type does its effect; a price asks first unless it is free; options open the message form. */
    @Test
    public void e_linkTypes() throws Exception {
        // With setting 21 at 1, web links open without the browser question, so only the price
        // prompt stands between a link and its request.
        Settings.values[21] = "1";
        tab("olaList");
        pick("Bob");
        open("{call:123}");
        ok(t().callPrompt);
        request("tel:123");
        open("{copy:hello}");
        assertEquals("hello", copyText);
        open("{replyto:carol;id=7}"); // no page open
        type("@carol thanks");
        press(t().sendLabel);
        waitFor(() -> activeDialog == null);
        assertTrue(page("carol").contains("@carol thanks"));
        open("{msg:bob;body=hi}");
        ok(t().sentText);
        bob.await("MSG alice hi 0 0");
        open("{sms:8631;body=GO}");
        ok(t().sentText);
        assertTrue(Connection.SENT.contains("8631: GO"));
        open("{wap:http://paid;price=1000 Ken}");
        ok(t().pricePrefix + " 1000 Ken", t().cancelText);
        open("{wap:http://free;price=FREE}");
        request("http://free");
        assertFalse(requests.contains("http://paid"));
        open("{sms:8731;body=pick;opts=red,blue;price=500}");
        // Sending the options form appends its first choice to the body, giving "8731: pick red".
        command(t().sendLabel);
        ok(t().sentText);
        assertTrue(Connection.SENT.contains("8731: pick red"));
        open("{openphoto:p1}");
        title("Sunset");
        open("{vip:VIP Club}");
        ok(t().joinPrompt + " \"VIP Club\". " + t().costNotice, t().cancelText);
        open("{chatto:help}");
        assertEquals("help", chatWindowScreen.title);
    }

    @Test
    public void f_photoBoxNextPrevious() throws Exception {
        side(t().photoBoxTitle);
        title(t().photoBoxTitle);
        pick("Beach");
        title("Beach");
        menu(t().previousText);
        title("Sunset");
        menu(t().previousText); // none before the first
        assertNull(activeDialog);
        menu(t().nextText);
        title("Beach");
    }

    @Test
    public void g_avatarBuyShortAndUse() throws Exception {
        side(t().avatarShopTitle);
        title(t().avatarShopTitle);
        pick("Dragon");
        press(t().buyText);
        title(t().avatarOwnerTitle);
        // Dragon's price leaves 1000 Ken. Star costs more, so BUY_AVATAR answers NOTICE balance
        // and the balance stays the same.
        assertEquals(1000, balance);
        tab("avatarShop");
        pick("Star");
        press(t().buyText);
        ok(t().notice("balance"));
        assertEquals(1000, balance);
        tab("avatarOwner");
        pick("Dragon");
        ok(t().notice("done"));
        bob.send("CONTACTS", "0");
        // SET_AVATAR stores the id in alice's account, and bob's contact list carries it after the
        // group field: 12 is Dragon's id, and "reading" is the status set in d_.
        assertTrue(bob.await("CONTACTS").contains("alice Alice 1 reading 0 12 "));
    }

    @Test
    public void h_gameBoxKeepsVersionOpensGame() throws Exception {
        side(t().gameBoxTitle);
        title(t().gameBoxTitle);
        assertEquals("3", Settings.values[34]);
        pick("Chess");
        request("http://localhost/games/chess");
    }

    /** Kept on the chat until it opens (a challenge does not replace an invite), at once in the open chat. */
    @Test
    public void i_invitesAndChallenges() throws Exception {
        bob.send("INVITE_GAME", "alice", "1");
        bob.send("CHALLENGE", "alice", "2");
        // The invite and the challenge wait on the closed chat; the chat with bob is opened only
        // once the invite is pending.
        waitFor(() -> chatListScreen.getChat("bob", (short) 0).invitePending);
        tab("olaList");
        pick("Bob");
        ok("bob " + t().invitedText + " " + t().gameNames[1]);
        // Accepting sends INVITE_ANSWER, which the service passes to bob as NOTICE accepted.
        bob.await("NOTICE accepted");
        assertNull(activeDialog);
        bob.send("CHALLENGE", "alice", "2");
        // In the open chat a challenge shows at once, and declining gives bob NOTICE declined.
        ok("bob " + t().challengedText + " " + t().gameNames[2], t().declineText);
        bob.await("NOTICE declined");
        menu(t().gameInviteText);
        pick(t().gameNames[3]);
        // The menu's game invite is INVITE_GAME, which the service delivers to bob as INVITE from
        // game.
        bob.await("INVITE alice 3");
        ok(t().sentText);
        bob.send("INVITE_ANSWER", "alice", "3", "1");
        ok(t().notice("accepted"));
    }

    /** Setting 21: other values ask and record the answer, "1" opens at once, "0" asks and then ends the program. */
    @Test
    public void z_openUrlBySetting21() throws Exception {
        tab("browserScreen");
        menu(t().homeText);
        title("Home");
        Settings.values[21] = "";
        pick("Weather");
        // With setting 21 empty, the phone asks, opens the address and records 1.
        ok(t().browserOrToggle);
        request("http://localhost/weather");
        waitFor(() -> Settings.values[21].equals("1"));
        key(-5);
        request("http://localhost/weather");
        assertNull(activeDialog);
        // At 0 the phone asks every time: cancel keeps the program running, and the second confirm
        // opens the address and ends it.
        Settings.values[21] = "0";
        key(-5);
        ok(t().browserPrompt, t().cancelText);
        key(-5);
        ok(t().browserPrompt);
        request("http://localhost/weather");
        waitFor(Emu::ended);
        assertFalse(requests.contains("http://localhost/weather"));
    }
}
