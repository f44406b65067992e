/*
 * Walks the log-in screen from a fresh start: empty and wrong fields, a good log-in, the second
 * account, a lost connection and its recovery, log-out, saved fields and quitting. The tests run
 * in name order on one emulator, so each one starts where the last one left off. The service logs
 * a STATS line for alice with counts 1, 2 and 3: after log-in, after log-out and after quitting.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;
import static unnamed.MainCanvas.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** Log in, second account, connection lost, log out, saved fields, reports. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    static Phone bob, carol;

    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
    }

    static boolean online(String id) {
        // Throws if the id is not in the list, since the cast result is used directly.
        return ((Contact) olaListBase.getBuddyList().find(id)).isOnline();
    }

    @Test
    public void a_fieldsCheckedThenListAndTabs() throws Exception {
        key(-2, -2, -2, -5);
        ok(t().emptyFieldText);
        // Goes back to the name field after the refused empty log-in.
        key(-1, -1, -1);
        type("alice");
        key(-2);
        type("nope");
        key(-2, -2, -5);
        ok(t().wrongLoginText);
        // bob connects before alice logs in, and online("bob") is checked right after.
        bob = new Phone("bob");
        key(-1, -1, -1);
        login("Alice", "alice1");
        // The name typed as "Alice" is held as "alice".
        assertEquals("alice", currentUser);
        assertTrue(online("bob"));
        waitLog("STATS alice 1 alice");
        key(-7, -4, -4, -5);
        assertSame(chatListScreen, getCurrentScreen());
    }

    @Test
    public void b_secondAccount() throws Exception {
        key(-7, '2');
        type("alice.y");
        key(-2);
        type("yalice");
        key(-2, -2, -5);
        waitFor(() -> yahooListBase != null && yahooListBase.getBuddyList().find("dave.y") != null);
        // Logging in the second account leaves the main account's balance in place.
        assertEquals(5000L, balance); // the main account's
        pick("Dave Y");
        type("hi dave");
        menu(t().sendLabel);
        assertEquals("alice.y: hi dave", chatWindowScreen.chat.lines.get(0));
        key(-7, '2');
        menu(t().logoutText);
        assertTrue(getCurrentScreen() instanceof LoginScreen);
        assertNull(yahooListBase);
        menu(t().closeLabel);
        assertNull(loginScreen);
        assertFalse(getCurrentScreen() instanceof LoginScreen);
    }

    @Test
    public void c_reconnectPromptUntilServiceBack() throws Exception {
        BaseScreen list = olaListBase;
        server.stop();
        dialog(t().connectionLostText);
        OptionMenuScreen prompt = activeDialog;
        key(-5);
        // Each retry while the service is down brings up a new dialog with the same text.
        waitFor(() -> activeDialog != prompt && text().equals(t().connectionLostText));
        server.start(port);
        carol = new Phone("carol");
        key(-5);
        waitFor(() -> activeDialog == null && online("carol"));
        // On reconnecting, the contact list object is kept, not rebuilt.
        assertSame(list, olaListBase);
    }

    @Test
    public void d_logOutSavedFieldsQuit() throws Exception {
        side(t().logoutText);
        // A fixed pause, because the checks below are for things being absent.
        Thread.sleep(300);
        assertNull(activeDialog);
        assertSame(loginScreen, getCurrentScreen());
        assertNull(olaListBase);
        assertNull(tabScreen);
        assertTrue(server.log.contains("STATS alice 2 alice"));
        menu(t().savedLoginText);
        key(-2);
        type("alice1");
        key(-2, -5, -2, -5, -2, -2, -2, -5);
        waitFor(() -> loggedIn);
        // The saved fields keep the name as typed, the password and "1".
        assertArrayEquals(new String[]{"Alice", "alice1", "1"}, Settings.fieldsFor("alice"));
        side(t().quitText);
        waitLog("STATS alice 3 alice");
    }
}
