package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Issue 3: tabs; the dialogs' focus, keys, taps, radio items and timers; quitting from the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolkitTest {
    @BeforeClass
    public static void start() throws Exception {
        Emu.startToLogin();
        Emu.login("alice", "alice1");
    }

    @Test
    public void a_tabsSwitchByKeys() throws Exception {
        Emu.key(-7);
        assertSame(MainCanvas.tabScreen, MainCanvas.getCurrentScreen());
        Ui.keys(-4, -4, -5);
        assertSame(MainCanvas.chatListScreen, MainCanvas.getCurrentScreen());
        Ui.keys(-7, '1');
        assertSame(MainCanvas.olaListBase, MainCanvas.getCurrentScreen());
    }

    @Test
    public void b_focusMovesOverTheWidgetsAndEndPressesTheLastButton() throws Exception {
        Emu.key(-6);
        Ui.pick(4);
        OptionMenuScreen d = Ui.dialog(3);
        assertSame(MainCanvas.okCommand, d.focusedWidget());
        Emu.key(-2);
        ChoiceList groups = MainCanvas.themeCommand;
        assertSame(groups, d.focusedWidget());
        String first = groups.getName();
        Emu.key(-4);
        assertNotEquals(first, groups.getName());
        Ui.tap(groups);
        Ui.keys(-3, -3);
        assertEquals(first, groups.getName());
        Ui.keys(-2, -2);
        assertEquals(Texts.get().cancelText, ((Button) d.focusedWidget()).label);
        Emu.key(-2);
        assertSame(MainCanvas.okCommand, d.focusedWidget());
        Emu.key(-11);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void c_radioItemsTickOneAndLongPressPressesTheFirstButton() throws Exception {
        Ui.side(7);
        Ui.dialog(12);
        Emu.key(-5);
        Ui.dialog(18);
        Ui.keys(-2, -5);
        assertTrue(OptionMenuScreen.secondItem.selected);
        assertFalse(OptionMenuScreen.firstItem.selected);
        Emu.key(-1);
        Emu.display().keyPressed(-5);
        Thread.sleep(800);
        Emu.display().keyReleased(-5);
        assertTrue(OptionMenuScreen.firstItem.selected);
        Ui.waitText(Texts.get().sentText);
        assertTrue(org.microemu.cldc.sms.Connection.SENT.contains("8631: KEN alice"));
        Emu.key(-5);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void d_themeColourChangesByKeysAndIsKept() throws Exception {
        Ui.more(0);
        OptionMenuScreen d = Ui.dialog(9);
        int ramp = MainCanvas.colorRamp[20];
        Ui.keys(-4, -4, -3);
        assertEquals(7, MainCanvas.themeIndex);
        Ui.tap(d.focusedWidget());
        assertNull(MainCanvas.activeDialog);
        assertEquals("7", Settings.readStore("settings")[10]);
        assertNotEquals(ramp, MainCanvas.colorRamp[20]);
    }

    @Test
    public void e_loadingDialogShowsItsButtonLateThenGivesUp() throws Exception {
        MainCanvas.showCancelableLoading();
        OptionMenuScreen d = MainCanvas.activeDialog;
        assertNull(d.focusedWidget());
        OptionMenuScreen.showTimer = 3;
        Thread.sleep(500);
        assertEquals(Texts.get().confirmLabel, ((Button) d.focusedWidget()).label);
        d.exitTimer = 100;
        Emu.key(-5);
        assertTrue(d.exitTimer > 500);
        d.exitTimer = 3;
        Ui.waitText(Texts.get().connectionLostText);
        Emu.key(-11);
        assertNull(MainCanvas.activeDialog);
        MainCanvas.showLoading(true);
        Emu.key(-7);
        assertEquals(0, MainCanvas.activeDialog.menuType);
        MainCanvas.closeFinishedDialogs();
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void z_quitFromTheMainMenuEndsTheMidlet() throws Exception {
        Ui.side(14);
        Ui.waitEnded();
    }
}
