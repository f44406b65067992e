package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.MainCanvas.*;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** Chats, SMS, group chat, contact groups, rooms, invites, VIP groups, restored chats. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatRoomTest {
    static Phone bob, carol;

    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
        bob = new Phone("bob");
        carol = new Phone("carol");
        login("alice", "alice1");
    }

    /**
     * Group chats are found by "#" and the group id, as "#1" in c_ and i_.
     */
    static ChatEntry chat(String id) {
        return chatListScreen.getChat(id, (short) 0);
    }

    /**
     * Gives null for an empty list, so conditions such as "x".equals(last(...)) stay false rather
     * than failing while lines are still missing.
     */
    static Object last(ItemList lines) {
        return lines.size() == 0 ? null : lines.get(lines.size() - 1);
    }

    /**
     * Hides Emu.rows only inside this class; Emu's row and pick still match names through
     * Emu.rows.
     */
    static Entry[] rows() {
        return publicRoomScreen.getBuddyList().items;
    }

    /**
     * Field 4 of alice's profile, as bob reads it: h_ expects "1" after she joins a VIP group and
     * "0" after she leaves.
     */
    static String vip() throws Exception {
        bob.send("PROFILE", "alice");
        return bob.next("PROFILE")[4];
    }

    @Test
    public void a_sendAndReceive() throws Exception {
        pick("Bob");
        menu(t().sendLabel);
        type("hello bob");
        menu(t().sendLabel);
        assertArrayEquals(new String[]{"alice", "hello bob", "0", "0"}, bob.next("MSG"));
        bob.send("MSG", "hi alice", "0", "alice");
        waitFor(() -> "bob: hi alice".equals(last(chat("bob").lines)));
        // The chat is on screen when the reply arrives, so it stays unread 0, unlike in b_.
        assertEquals(0, chat("bob").unread);
    }

    @Test
    public void b_offScreenAnnouncedLinkOpensChat() throws Exception {
        // Leaving the chat window makes the next message count as unread.
        key(-7, '1');
        bob.send("MSG", "meet {chatto:carol}", "0", "alice");
        waitFor(() -> chat("bob").unread == 1);
        assertEquals("bob: meet {chatto:carol}", last(olaListBase.getChatPanel().lines));
        key(-7, '3');
        pick("Bob");
        // The chatto link in bob's line opens a chat with carol; picking Bob first had already
        // cleared his unread count.
        menu(t().openLinkText);
        assertEquals("carol", chatWindowScreen.contact.getId());
        assertEquals(0, chat("bob").unread);
    }

    @Test
    public void c_smsAndGroup() throws Exception {
        // Still in carol's chat from b_, so this text leaves by SMS and the service logs it with
        // sender and recipient.
        type("by sms");
        menu(t().smsText);
        ok(t().sentText);
        waitLog("SMS alice by sms 0 carol");
        key(-7, '1');
        pick("Book club");
        type("hello club");
        menu(t().sendLabel);
        // The third field is the group id "1" here, where a_'s direct message had "0".
        assertArrayEquals(new String[]{"alice", "hello club", "1", "0"}, bob.next("MSG"));
        bob.send("GROUP_MSG", "1", "hi club", "0");
        waitFor(() -> "bob: hi club".equals(last(chat("#1").lines)));
    }

    @Test
    public void d_contactGroups() throws Exception {
        key(-7, '1');
        row("Carol");
        menu(t().moveToGroupLabel);
        key(-4, -2, -5);
        // The group change comes back from the service, so the test waits rather than asserting at
        // once.
        waitFor(() -> ((Contact) olaListBase.getBuddyList().find("carol")).group == 1);
        menu(t().addContactText);
        type("help");
        key(-2, -2, -5);
        waitFor(() -> olaListBase.getBuddyList().find("help") != null);
    }

    @Test
    public void e_roomListJoinChat() throws Exception {
        side(t().publicRoomTitle);
        waitFor(() -> publicRoomScreen != null && rows().length == 3);
        // This same row reads "2/20" after g_'s refresh.
        assertEquals("1/20", rows()[1].getInfo());
        pick("Tiny room");
        ok(t().notice("full"));
        pick("Music");
        waitFor(() -> "music".equals(Globals.currentRoom));
        bob.send("JOIN_ROOM", "music");
        bob.send("ROOM_MSG", "music", "hello room");
        waitFor(() -> "bob: hello room".equals(last(publicRoomScreen.getChatPanel().lines)));
        menu(t().sayText);
        type("hi all");
        key(-2, -5);
        // Skips bob's other ROOM_MSG lines until one carries the text alice said.
        while (!bob.next("ROOM_MSG")[2].equals("hi all")) {
        }
    }

    @Test
    public void f_inviteTicked() throws Exception {
        menu(t().inviteText);
        // Inviting with no contact ticked is refused with a prompt; '*' on Carol's row ticks her
        // before the second try.
        ok(t().tickFirstText);
        key(-7, '1');
        row("Carol");
        key('*', -7, '5');
        menu(t().inviteText);
        key(-4, -4, -2);
        type("come");
        key(-2, -5);
        while (!carol.next("MSG")[1].equals("come [music, 2 h] {chatto:alice}")) {
        }
    }

    @Test
    public void g_leaveRefreshClose() throws Exception {
        // Dismisses the notice left by f_'s invite.
        ok(t().sentText);
        menu(t().leaveRoomText);
        assertNull(Globals.currentRoom);
        menu(t().refreshText);
        waitFor(() -> rows()[1].getInfo().equals("2/20"));
        menu(t().closeLabel);
        assertNull(publicRoomScreen);
    }

    @Test
    public void h_groupsInKenOrBySms() throws Exception {
        side(t().publicRoomTitle);
        waitFor(() -> publicRoomScreen != null);
        menu(t().vipGroupsText);
        screen(GroupListScreen.class);
        key(-5);
        dialog(21);
        press(t().okText);
        // The first try with the preset choice is refused for balance; the second moves down one
        // option before OK.
        ok(t().notice("balance"));
        key(-5);
        dialog(21);
        key(-2, -5);
        press(t().okText);
        ok(t().notice("done"));
        assertEquals(4000L, balance);
        assertEquals("1", vip());
        menu(t().leavePrompt);
        dialog(22);
        key(-2, -5);
        ok(t().notice("done"));
        assertEquals("0", vip());
        menu(t().leaveBySmsText);
        key(-2, -2, -5);
        ok(t().sentText);
        // The SMS leave does not wait for the service; only the outgoing SMS is checked.
        assertTrue(Connection.SENT.contains("8731: OUT VIP Club alice"));
        bob.send("MSG", "join {vip:Gold Club}", "0", "alice");
        waitFor(() -> "bob: join {vip:Gold Club}".equals(last(chat("bob").lines)));
        key(-7, -7, '3');
        pick("Bob");
        menu(t().openLinkText);
        key(-2, -2, -2, -5);
        ok(t().sentText);
        assertTrue(Connection.SENT.contains("8731: VIP Gold Club 1 alice"));
        // Joining through the vip link goes by SMS, so the balance stays at 4000.
        assertEquals(4000L, balance);
    }

    @Test
    public void i_chatsRestoredForOwnerOnly() throws Exception {
        side(t().logoutText);
        login("alice", "alice1");
        // Alice's three chats come back, and "#1" keeps group id 1.
        waitFor(() -> chatListScreen.list.getEntries().length == 3);
        assertEquals(1L, chat("#1").contact.groupId);
        side(t().logoutText);
        login("bob", "bob1");
        // A fixed pause, since waitFor cannot wait for something to stay absent; bob must get none
        // of alice's chats.
        Thread.sleep(300);
        assertEquals(0, chatListScreen.list.getEntries().length);
    }
}
