package unnamed;

import static org.junit.Assert.*;
import static unnamed.MainCanvas.*;
import static unnamed.Phone.keys;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Issue 4: log in, second account, connection lost, log out, saved fields, reports. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    static Phone bob, carol;

    @BeforeClass
    public static void start() throws Exception {
        Emu.startToLogin();
    }

    static boolean online(String id) {
        return ((Contact) olaListBase.getBuddyList().find(id)).isOnline();
    }

    @Test
    public void a_fieldsCheckedThenListAndTabs() throws Exception {
        keys(-2, -2, -2, -5);
        Phone.dialog(Texts.get().emptyFieldText);
        keys(-1, -1, -1);
        Emu.type("alice");
        Emu.key(-2);
        Emu.type("nope");
        keys(-2, -2, -5);
        Phone.dialog(Texts.get().wrongLoginText);
        bob = new Phone("bob");
        keys(-1, -1, -1);
        Emu.login("Alice", "alice1");
        assertEquals("alice", currentUser);
        assertTrue(online("bob"));
        Emu.waitFor(() -> Emu.server.log.contains("STATS alice 1 alice"));
        keys(-7, -4, -4, -5);
        assertSame(chatListScreen, getCurrentScreen());
    }

    @Test
    public void b_secondAccount() throws Exception {
        keys(-7, '2');
        Emu.type("alice.y");
        Emu.key(-2);
        Emu.type("yalice");
        keys(-2, -2, -5);
        Emu.waitFor(() -> yahooListBase != null && yahooListBase.getBuddyList().find("dave.y") != null);
        keys(-6, '7');
        assertTrue(getCurrentScreen() instanceof LoginScreen);
        assertNull(yahooListBase);
        keys(-6, '2');
        assertNull(loginScreen);
        assertFalse(getCurrentScreen() instanceof LoginScreen);
    }

    @Test
    public void c_reconnectPromptUntilServiceBack() throws Exception {
        BaseScreen list = olaListBase;
        Emu.server.stop();
        Emu.waitFor(() -> activeDialog != null && activeDialog.textLines[0].equals(Texts.get().connectionLostText));
        OptionMenuScreen prompt = activeDialog;
        Emu.key(-5);
        Emu.waitFor(() -> activeDialog != prompt && activeDialog != null
                && activeDialog.textLines[0].equals(Texts.get().connectionLostText));
        Emu.server.start(Integer.parseInt(System.getProperty("Server-Address").split(":")[2]));
        carol = new Phone("carol");
        Emu.key(-5);
        Emu.waitFor(() -> activeDialog == null && online("carol"));
        assertSame(list, olaListBase);
    }

    @Test
    public void d_logOutSavedFieldsQuit() throws Exception {
        keys(-7, '1', -6, '6', -1, -1, -1, -5);
        Thread.sleep(300);
        assertNull(activeDialog);
        assertSame(loginScreen, getCurrentScreen());
        assertNull(olaListBase);
        assertNull(tabScreen);
        assertTrue(Emu.server.log.contains("STATS alice 2 alice"));
        keys(-6, '2', -2);
        Emu.type("alice1");
        keys(-2, -5, -2, -5, -2, -2, -2, -5);
        Emu.waitFor(() -> loggedIn);
        assertArrayEquals(new String[]{"Alice", "alice1", "1"}, Settings.fieldsFor("alice"));
        keys(-6, '6', -1, -1, -5);
        assertTrue(Emu.server.log.contains("STATS alice 3 alice"));
    }
}
