package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Issue 11: the update prompt, the main and "More" menus, options, info, setting items and prompts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    @BeforeClass
    public static void start() throws Exception {
        Emu.startToLogin();
        Emu.server.service.put("version", "9");
        Emu.login("alice", "alice1");
    }

    @Test
    public void a_newerVersionIsOfferedAndUpdateLoadsIt() throws Exception {
        Ui.waitText(Texts.get().updatePrompt);
        Emu.key(-5);
        assertNull(MainCanvas.activeDialog);
        Emu.waitFor(() -> Ui.requests.contains("http://localhost/update.jad"));
    }

    @Test
    public void b_mainMenuEntriesOpenTheirFeatures() throws Exception {
        Class<?>[] screens = {PublicRoomScreen.class, MeScreen.class, PhotoBoxScreen.class, AvatarShopScreen.class,
                GameBoxScreen.class, EggGameScreen.class, BrowserScreen.class, null, null, null, SnowScreen.class,
                null, ExtraScreen.class};
        for (int i = 0; i < screens.length; i++) {
            Class<?> screen = screens[i];
            if (screen != null) {
                Ui.side(i);
                Emu.waitFor(() -> screen.isInstance(MainCanvas.getCurrentScreen()));
            }
        }
        Ui.side(7);
        Ui.dialog(12);
        Emu.key(-11);
        Ui.side(11);
        Ui.dialog(4);
        Emu.key(-11);
        Ui.side(9);
        assertEquals("1.0.0", ((StringItem) ((Form) Emu.display().getCurrent()).get(0)).getText());
        Emu.command(Texts.get().back);
        assertSame(MainCanvas.getInstance(), Emu.display().getCurrent());
    }

    @Test
    public void c_optionsAreKeptAndAppliedAndTheLanguageEntrySwitchesBack() throws Exception {
        Ui.side(8);
        Form form = (Form) Emu.display().getCurrent();
        ChoiceGroup switches = (ChoiceGroup) form.get(0);
        switches.setSelectedIndex(0, false);
        switches.setSelectedIndex(10, false);
        switches.setSelectedIndex(11, true);
        switches.setSelectedIndex(4, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(3, true);
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        Emu.command(Texts.get().save);
        String[] k = Settings.readStore("settings");
        assertEquals("0 0 1 1 3 1", k[12] + " " + k[49] + " " + k[53] + " " + k[16] + " " + k[10] + " " + k[52]);
        assertFalse(MainCanvas.soundEnabled || Globals.showAvatars);
        assertTrue(Globals.nightMode && Globals.compactMode);
        assertEquals(3, MainCanvas.themeIndex);
        assertEquals("OK", Texts.get().okText);
        Ui.side(8);
        ((ChoiceGroup) ((Form) Emu.display().getCurrent()).get(0)).setSelectedIndex(0, true);
        Emu.command("Save");
        assertTrue(MainCanvas.soundEnabled);
        Ui.more(1);
        assertEquals("0", Settings.readStore("settings")[16]);
        assertEquals("Đồng ý", Texts.get().okText);
    }

    @Test
    public void d_serviceSettingIsConfirmedFirst() throws Exception {
        Ui.more(8);
        Ui.waitLog("SETTING alice notices 0");
        Ui.waitText(Texts.get().confirmPrompt);
        Emu.key(-5);
        Ui.waitLog("CONFIRM alice SETTING notices 0");
        Ui.waitText(Texts.get().notice("done"));
        Emu.key(-5);
    }

    @Test
    public void e_passwordChangesWhenTheNewOnesMatchAndTheOldIsRight() throws Exception {
        Ui.more(5);
        Ui.dialog(8);
        Emu.type("wrong");
        Emu.key(-2);
        Emu.type("new1");
        Emu.key(-2);
        Emu.type("new2");
        Ui.keys(-2, -5);
        Ui.waitText(Texts.get().passwordMismatchText);
        Ui.keys(-5, -1);
        Emu.type("new1");
        Ui.keys(-2, -5);
        Ui.waitText(Texts.get().notice("password"));
        Ui.keys(-5, -1, -1, -1);
        Emu.type("alice1");
        Ui.keys(-2, -2, -2, -5);
        Ui.waitText(Texts.get().notice("done"));
        Emu.key(-5);
        assertNull(MainCanvas.activeDialog);
        assertEquals("new1", Client.getInstance().lastPassword);
    }

    @Test
    public void f_helpSendsTheQuestionToTheHelpDesk() throws Exception {
        Ui.side(10);
        Ui.keys(-6, -5);
        Ui.dialog(4);
        Emu.key(-5);
        assertEquals(300, ((AlertForm) Emu.display().getCurrent()).getMaxSize());
        Emu.command(Texts.get().cancelText);
        Emu.type("How?");
        Ui.keys(-2, -5);
        Ui.waitLog("HELP alice How?");
        Ui.waitText(Texts.get().sentText);
        Ui.keys(-5, -7);
        assertSame(MainCanvas.olaListBase, MainCanvas.getCurrentScreen());
    }

    @Test
    public void g_callDialsTheNumberTyped() throws Exception {
        Ui.more(6);
        Ui.dialog(5);
        Emu.type("0900123");
        Ui.keys(-2, -5);
        Emu.waitFor(() -> Ui.requests.contains("tel:0900123"));
    }

    @Test
    public void h_noticeDropsItsBanner() throws Exception {
        Ui.more(4);
        java.lang.reflect.Field ticks = MainCanvas.class.getDeclaredField("bonusTicks");
        ticks.setAccessible(true);
        assertTrue(ticks.getInt(null) > 0);
    }

    @Test
    public void y_logOutReturnsToTheLoginScreen() throws Exception {
        Ui.side(13);
        assertTrue(MainCanvas.getCurrentScreen() instanceof LoginScreen);
        assertNull(MainCanvas.activeDialog);
        assertNull(MainCanvas.tabScreen);
    }

    @Test
    public void z_skippingClosesThePromptAndTheEleventhSkipEnds() throws Exception {
        for (int i = 0; i < 11; i++) {
            assertNotNull(MIDletBridge.getMIDletContext(Emu.midlet));
            MainCanvas.showUpdatePrompt(null);
            Ui.keys(-4, -5);
            assertNull(MainCanvas.activeDialog);
        }
        Ui.waitEnded();
    }
}
