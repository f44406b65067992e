package unnamed;

import static org.junit.Assert.*;
import static unnamed.MainCanvas.*;
import static unnamed.Phone.keys;
import static unnamed.Phone.last;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** Issues 5 and 6: chats, SMS, group chat, contact groups, rooms, invites, VIP groups, restored chats. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatRoomTest {
    static Phone bob, carol;

    @BeforeClass
    public static void start() throws Exception {
        Emu.startToLogin();
        bob = new Phone("bob");
        carol = new Phone("carol");
        Emu.login("alice", "alice1");
    }

    static ChatEntry chat(String id) {
        return chatListScreen.getChat(id, (short) 0);
    }

    static Entry[] rows() {
        return publicRoomScreen.getBuddyList().items;
    }

    static String vip() throws Exception {
        bob.send("PROFILE", "alice");
        return bob.next("PROFILE")[4];
    }

    @Test
    public void a_sendAndReceive() throws Exception {
        keys(-2, -5, -6, '1');
        Emu.type("hello bob");
        keys(-6, '1');
        assertArrayEquals(new String[]{"alice", "hello bob", "0", "0"}, bob.next("MSG"));
        bob.send("MSG", "hi alice", "0", "alice");
        Emu.waitFor(() -> "bob: hi alice".equals(last(chat("bob").lines)));
        assertEquals(0, chat("bob").unread);
    }

    @Test
    public void b_offScreenAnnouncedLinkOpensChat() throws Exception {
        keys(-7, '1');
        bob.send("MSG", "meet {chatto:carol}", "0", "alice");
        Emu.waitFor(() -> chat("bob").unread == 1);
        assertEquals("bob: meet {chatto:carol}", last(olaListBase.getChatPanel().lines));
        keys(-7, '3', -5, -6, '3');
        assertEquals("carol", chatWindowScreen.contact.getId());
        assertEquals(0, chat("bob").unread);
    }

    @Test
    public void c_smsAndGroup() throws Exception {
        Emu.type("by sms");
        keys(-6, '2');
        Phone.dialog(Texts.get().sentText);
        Emu.waitFor(() -> Emu.server.log.contains("SMS alice by sms 0 carol"));
        keys(-7, '1', -2, -2, -2, -2, -5);
        Emu.type("hello club");
        keys(-6, '1');
        assertArrayEquals(new String[]{"alice", "hello club", "1", "0"}, bob.next("MSG"));
        bob.send("GROUP_MSG", "1", "hi club", "0");
        Emu.waitFor(() -> "bob: hi club".equals(last(chat("#1").lines)));
    }

    @Test
    public void d_contactGroups() throws Exception {
        keys(-7, '1', -1, -1, -1, -6, '4', -4, -2, -5);
        Emu.waitFor(() -> ((Contact) olaListBase.getBuddyList().find("carol")).group == 1);
        keys(-6, '5');
        Emu.type("help");
        keys(-2, -2, -5);
        Emu.waitFor(() -> olaListBase.getBuddyList().find("help") != null);
    }

    @Test
    public void e_roomListJoinChat() throws Exception {
        keys(-6, '6', -5);
        Emu.waitFor(() -> publicRoomScreen != null && rows().length == 3);
        assertEquals("1/20", rows()[1].getInfo());
        keys(-2, -2, -5);
        Phone.dialog(Texts.get().notice("full"));
        keys(-1, -5);
        Emu.waitFor(() -> "music".equals(Globals.currentRoom));
        bob.send("JOIN_ROOM", "music");
        bob.send("ROOM_MSG", "music", "hello room");
        Emu.waitFor(() -> "bob: hello room".equals(last(publicRoomScreen.getChatPanel().lines)));
        keys(-6, '2');
        Emu.type("hi all");
        keys(-2, -5);
        while (!bob.next("ROOM_MSG")[2].equals("hi all")) {
        }
    }

    @Test
    public void f_inviteTicked() throws Exception {
        keys(-6, '3');
        Phone.dialog(Texts.get().tickFirstText);
        keys(-7, '1', -2, '*', -7, '5', -6, '3', -4, -4, -2);
        Emu.type("come");
        keys(-2, -5);
        while (!carol.next("MSG")[1].equals("come [music, 2 h] {chatto:alice}")) {
        }
    }

    @Test
    public void g_leaveRefreshClose() throws Exception {
        keys(-5, -6, '5');
        assertNull(Globals.currentRoom);
        keys(-6, '4');
        Emu.waitFor(() -> rows()[1].getInfo().equals("2/20"));
        keys(-6, '6');
        assertNull(publicRoomScreen);
    }

    @Test
    public void h_groupsInKenOrBySms() throws Exception {
        keys(-6, '6', -5);
        Emu.waitFor(() -> publicRoomScreen != null);
        keys(-6, '7');
        Emu.waitFor(() -> getCurrentScreen() instanceof GroupListScreen);
        keys(-5, -2, -2, -2, -2, -5);
        Phone.dialog(Texts.get().notice("balance"));
        keys(-5, -2, -5, -2, -2, -2, -5);
        Phone.dialog(Texts.get().notice("done"));
        assertEquals(4000L, balance);
        assertEquals("1", vip());
        keys(-6, '2');
        Emu.waitFor(() -> activeDialog != null && activeDialog.menuType == 22);
        keys(-2, -5);
        Phone.dialog(Texts.get().notice("done"));
        assertEquals("0", vip());
        keys(-6, '3', -2, -2, -5);
        Phone.dialog(Texts.get().sentText);
        assertTrue(Connection.SENT.contains("8731: OUT VIP Club alice"));
        bob.send("MSG", "join {vip:Gold Club}", "0", "alice");
        Emu.waitFor(() -> "bob: join {vip:Gold Club}".equals(last(chat("bob").lines)));
        keys(-7, -7, '3', -5, -6, '3', -2, -2, -2, -5);
        Phone.dialog(Texts.get().sentText);
        assertTrue(Connection.SENT.contains("8731: VIP Gold Club 1 alice"));
        assertEquals(4000L, balance);
    }

    @Test
    public void i_chatsRestoredForOwnerOnly() throws Exception {
        keys(-7, '1', -6, '6', -1, -1, -1, -5);
        Emu.login("alice", "alice1");
        Emu.waitFor(() -> chatListScreen.list.getEntries().length == 3);
        assertEquals(1L, chat("#1").contact.groupId);
        keys(-7, '1', -6, '6', -1, -1, -1, -5);
        Emu.login("bob", "bob1");
        Thread.sleep(300);
        assertEquals(0, chatListScreen.list.getEntries().length);
    }
}
