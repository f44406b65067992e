/*
 * Exercises the custom UI toolkit on one logged-in session in name order: switching tabs by keys,
 * moving focus through a dialog's widgets, radio items and long presses, the theme dialog, and the
 * loading dialog's timers. The tests read MainCanvas and OptionMenuScreen statics directly. z_
 * ends the MIDlet, so it runs last.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** Tabs; the dialogs' focus, keys, taps, radio items and timers; quitting from the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolkitTest {
    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
        login("alice", "alice1");
    }

    @Test
    public void a_tabsSwitchByKeys() throws Exception {
        key(-7);
        assertSame(MainCanvas.tabScreen, MainCanvas.getCurrentScreen());
        key(-4, -4, -5);
        assertSame(MainCanvas.chatListScreen, MainCanvas.getCurrentScreen());
        key(-7, '1');
        assertSame(MainCanvas.olaListBase, MainCanvas.getCurrentScreen());
    }

    @Test
    public void b_focusMovesOverTheWidgetsAndEndPressesTheLastButton() throws Exception {
        menu(t().addContactText);
        OptionMenuScreen d = dialog(3);
        // The dialog opens with focus on the text input, and -2 moves it on to the group list.
        assertSame(MainCanvas.inputField, d.focusedWidget());
        key(-2);
        ChoiceList groups = MainCanvas.choiceList;
        assertSame(groups, d.focusedWidget());
        String first = groups.getName();
        key(-4);
        assertNotEquals(first, groups.getName());
        tap(groups);
        key(-3, -3);
        assertEquals(first, groups.getName());
        key(-2, -2);
        assertEquals(t().cancelText, ((Button) d.focusedWidget()).label);
        key(-2);
        // Focus wraps from the last button back to the input.
        assertSame(MainCanvas.inputField, d.focusedWidget());
        key(-11);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void c_radioItemsTickOneAndLongPressPressesTheFirstButton() throws Exception {
        side("Ken");
        dialog(12);
        key(-5);
        dialog(18);
        key(-2, -5);
        assertTrue(OptionMenuScreen.secondItem.selected);
        assertFalse(OptionMenuScreen.firstItem.selected);
        key(-1);
        // Held for 800 ms, the press counts as long and presses the first button, which ticks the
        // first radio item and sends the SMS.
        display().keyPressed(-5);
        Thread.sleep(800);
        display().keyReleased(-5);
        assertTrue(OptionMenuScreen.firstItem.selected);
        dialog(t().sentText);
        assertTrue(org.microemu.cldc.sms.Connection.SENT.contains("8631: KEN alice"));
        key(-5);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void d_themeColourChangesByKeysAndIsKept() throws Exception {
        more(t().themeText);
        OptionMenuScreen d = dialog(9);
        int ramp = MainCanvas.colorRamp[20];
        key(-4, -4, -3);
        // The keys move the theme to 7. The tap then saves it as setting 10 and changes colorRamp.
        assertEquals(7, MainCanvas.themeIndex);
        tap(d.focusedWidget());
        assertNull(MainCanvas.activeDialog);
        assertEquals("7", Settings.readStore("settings")[10]);
        assertNotEquals(ramp, MainCanvas.colorRamp[20]);
    }

    @Test
    public void e_loadingDialogShowsItsButtonLateThenGivesUp() throws Exception {
        MainCanvas.showCancelableLoading();
        OptionMenuScreen d = MainCanvas.activeDialog;
        assertNull(d.focusedWidget());
        // Shortening showTimer makes the button appear within the 500 ms sleep.
        OptionMenuScreen.showTimer = 3;
        Thread.sleep(500);
        assertEquals(t().confirmLabel, ((Button) d.focusedWidget()).label);
        d.exitTimer = 100;
        key(-5);
        // A key on the loading dialog raises exitTimer. Once set to 3, the timer runs out and the
        // dialog gives up with the connection-lost message.
        assertTrue(d.exitTimer > 500);
        d.exitTimer = 3;
        dialog(t().connectionLostText);
        key(-11);
        assertNull(MainCanvas.activeDialog);
        MainCanvas.showLoading(true);
        key(-7);
        assertEquals(0, MainCanvas.activeDialog.menuType);
        MainCanvas.closeFinishedDialogs();
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void z_quitFromTheMainMenuEndsTheMidlet() throws Exception {
        side(t().quitText);
        waitFor(Emu::ended);
    }
}
