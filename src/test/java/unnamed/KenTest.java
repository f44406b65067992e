/*
 * Checks Ken features on alice's account while bob acts as a second user: balance changes, buying
 * by premium SMS, transfers, codes, the report SMS and the egg game. The tests run in name order,
 * and each one's balance follows from the one before. The balance goes 5000, then 5100 after bob
 * sends 100, stays 5100 after buying, drops to 4800 after a 300 transfer, stays 4800 through the
 * refusals, and reaches 4900 with code 1001.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** The report SMS, Ken (balance, buying unpaid, transfer, codes), the egg game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KenTest {
    static Phone bob;

    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
        login("alice", "alice1");
        bob = new Phone("bob");
    }

    // an entry of the Ken menu (dialog 12), then the text typed in the box it opens, if any
    static void ken(String entry, String text) throws Exception {
        side("Ken");
        press(entry);
        if (text != null) {
            // Fills the phone's text box directly and confirms; unlike type, it does not wait for
            // the canvas to come back.
            screen(AlertForm.class);
            ((AlertForm) display().getCurrent()).setString(text);
            command(t().okText);
        }
    }

    static String transfer(String to, String amount, String password) throws Exception {
        ken(t().transferKenLabel, to);
        // TransferInputAction's first run takes the recipient from the box and opens dialog 17.
        // The select press after amount and password runs it again, which sends TRANSFER.
        dialog(17);
        type(amount);
        key(-2);
        type(password);
        key(-2, -5);
        return answer();
    }

    // the service's answer, once the dialog has closed
    static String answer() throws Exception {
        // Reads the text while dialog 1 is still shown, then dismisses it with select.
        dialog(1);
        String text = text();
        key(-5);
        return text;
    }

    static long delta() throws Exception {
        // balanceDelta is private, so it is read by reflection; it is nonzero while a balance
        // change is still animating.
        java.lang.reflect.Field f = MainCanvas.class.getDeclaredField("balanceDelta");
        f.setAccessible(true);
        return f.getLong(null);
    }

    @Test
    public void a_balanceAnimatesWhenTheServiceChangesIt() throws Exception {
        assertEquals(5000, MainCanvas.balance);
        bob.send("TRANSFER", "84900000001", "100", "bob1", "0");
        // Waits for the animation both to start and to finish.
        waitFor(() -> MainCanvas.balance == 5100 && delta() != 0);
        waitFor(() -> delta() == 0);
    }

    @Test
    public void b_buyingSendsThePremiumSmsAndLeavesTheBalance() throws Exception {
        ken(t().buyKenLabel, null);
        key(-2, -5, -2, -5);
        assertEquals(t().sentText, answer());
        // The purchase goes by premium SMS only; the balance stays 5100 until the service changes
        // it.
        assertTrue(Connection.SENT.contains("8731: KEN alice"));
        assertEquals(5100, MainCanvas.balance);
    }

    @Test
    public void c_transferMovesKen() throws Exception {
        assertEquals(t().notice("done"), transfer("84900000002", "300", "alice1"));
        assertEquals(4800, MainCanvas.balance);
        bob.next("BALANCE");
        assertEquals("400", bob.next("BALANCE")[0]);
    }

    @Test
    public void d_transferRefusals() throws Exception {
        assertEquals(t().wrongLoginText, transfer("84900000002", "300", "bad"));
        // 9000 is more than the 4800 held. No refusal changes the balance.
        assertEquals(t().notice("balance"), transfer("84900000002", "9000", "alice1"));
        assertEquals(t().notice("unknown"), transfer("123", "300", "alice1"));
        assertEquals(4800, MainCanvas.balance);
    }

    @Test
    public void e_codeAcceptedOnceUnknownRefused() throws Exception {
        ken(t().enterCodeLabel, "1001");
        assertEquals(t().notice("done"), answer());
        // The code adds 100, from 4800 to 4900. Using it a second time gets the same notice as an
        // unknown code.
        assertEquals(4900, MainCanvas.balance);
        ken(t().enterCodeLabel, "1001");
        assertEquals(t().notice("code"), answer());
        ken(t().enterCodeLabel, "999");
        assertEquals(t().notice("code"), answer());
    }

    @Test
    public void f_reportSmsCarriesItsFields() throws Exception {
        side(t().reportText);
        type("it fails");
        key(-2, -5);
        assertEquals(t().reportSentText, answer());
        // The SMS carries the app name, the user and the typed text among its fields.
        assertTrue(Connection.SENT.contains("8231: olam 39 4 " + MainCanvas.appName + " 7 alice 24 it fails"));
    }

    @Test
    public void g_eggGameCracksEggsAndItsMenu() throws Exception {
        side(t().eggGameText);
        screen(EggGameScreen.class);
        assertNull(EggGameScreen.getEggs(MainCanvas.eggGameScreen));
        // 30 idle minutes give 3 points (5 + 10 + 15) and the board its eggs
        MainCanvas.lastActivity -= 31 * 60000L;
        waitFor(() -> MainCanvas.pointsTotal == 3 && EggGameScreen.getEggs(MainCanvas.eggGameScreen).length == 3);
        // a tap just right of the last egg selects none
        display().pointerPressed((MainCanvas.eggGameScreen.width + 96) / 2, MainCanvas.eggGameScreen.height / 2);
        key('0');
        assertEquals(0, EggGameScreen.getSelected(MainCanvas.eggGameScreen));
        key(-4, -5);
        dialog(t().eggFound + " A T-shirt");
        // Cracking costs a point, 3 to 2. The T-shirt prize then asks for text that the service
        // logs as a CLAIM.
        assertEquals(2, MainCanvas.pointsTotal);
        key(-2, -5);
        type("size M");
        key(-2, -5, -2, -5);
        waitLog("CLAIM alice TSHIRT size M");
        answer();
        // egg 2 holds ten eggs
        key(-4, -5);
        dialog(t().eggFound + " 10 eggs");
        key(-5);
        // 2 minus 1 for the crack plus 10 for the prize gives 11, which is also saved in field 51
        // of the settings store.
        assertEquals(11, MainCanvas.pointsTotal);
        assertEquals("11", Settings.readStore("settings")[51]);
        // a key restarts the idle clock
        long idle = MainCanvas.lastActivity -= 60000L;
        key('0');
        assertTrue(MainCanvas.lastActivity > idle);
        menu(t().hintButton);
        // The dialog's text is a prefix of the hint text.
        assertTrue(t().eggHintText.startsWith(answer()));
        menu(t().addBonus);
        answer();
        // The bonus adds 200 to 11.
        assertEquals(211, MainCanvas.pointsTotal);
        menu(t().exitButton);
        screen(TabScreen.class);
    }
}
