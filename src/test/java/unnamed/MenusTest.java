/*
 * Checks, on one logged-in session and in name order, the update offer, the side menu's entries,
 * the options form and its stored values, settings the service confirms, password change, help,
 * calls, notices, log-out, and the update prompt's skip limit. The service's version is set before
 * log-in so that the phone receives UPDATE. z_ ends the MIDlet, so it must stay last.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** The update prompt, the main and "More" menus, options, info, setting items and prompts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    @BeforeClass
    public static void start() throws Exception {
        startToLogin();
        // LOGIN compares the phone's version with this value as text, so a version such as 1.0.0
        // counts as older than "9" and the service pushes UPDATE.
        server.service.put("version", "9");
        login("alice", "alice1");
    }

    @Test
    public void a_newerVersionIsOfferedAndUpdateLoadsIt() throws Exception {
        dialog(t().updatePrompt);
        key(-5);
        assertNull(MainCanvas.activeDialog);
        request("http://localhost/update.jad");
    }

    @Test
    public void b_mainMenuEntriesOpenTheirFeatures() throws Exception {
        Texts t = t();
        // entries and screens are parallel arrays: the i-th side entry must open the i-th screen
        // class, and the loop runs over screens.length.
        String[] entries = {t.publicRoomTitle, t.meScreenTitle, t.photoBoxTitle, t.avatarShopTitle, t.gameBoxTitle,
                t.eggGameText, t.helpText, t.moreText, t.browserTitle};
        Class<?>[] screens = {PublicRoomScreen.class, MeScreen.class, PhotoBoxScreen.class, AvatarShopScreen.class,
                GameBoxScreen.class, EggGameScreen.class, SnowScreen.class, ExtraScreen.class, BrowserScreen.class};
        for (int i = 0; i < screens.length; i++) {
            side(entries[i]);
            screen(screens[i]);
        }
        title("Home"); // the browser shows its links when they come
        side("Ken");
        dialog(12);
        key(-11);
        side(t.reportText);
        dialog(4);
        key(-11);
        side(t.infoTitle);
        assertEquals("1.0.0", ((StringItem) ((Form) display().getCurrent()).get(0)).getText());
        command(t.back);
        assertSame(MainCanvas.getInstance(), display().getCurrent());
    }

    @Test
    public void c_optionsAreKeptAndAppliedAndTheLanguageEntrySwitchesBack() throws Exception {
        String main = t().mainMenuText; // the contact list's menu keeps its language
        side(t().optionsText);
        Form form = (Form) display().getCurrent();
        ChoiceGroup switches = (ChoiceGroup) form.get(0);
        switches.setSelectedIndex(0, false);
        switches.setSelectedIndex(10, false);
        switches.setSelectedIndex(11, true);
        switches.setSelectedIndex(4, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(3, true);
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        command(t().save);
        // readStore returns the stored values by index. Each asserted value is what the form set;
        // for example, theme choice 3 is stored at index 10 and also read back as themeIndex.
        String[] settings = Settings.readStore("settings");
        assertEquals("0 0 1 1 3 1", settings[12] + " " + settings[49] + " " + settings[53] + " " + settings[16] + " "
                + settings[10] + " " + settings[52]);
        assertFalse(MainCanvas.soundEnabled || Globals.showAvatars);
        assertTrue(Globals.nightMode && Globals.compactMode);
        assertEquals(3, MainCanvas.themeIndex);
        // The options do not change the language, so the texts are still the ones in use before.
        assertEquals("OK", t().okText);
        tab("olaList");
        menu(main);
        pick(t().optionsText);
        ((ChoiceGroup) ((Form) display().getCurrent()).get(0)).setSelectedIndex(0, true);
        // Ticking item 0 again takes effect at once, and soundEnabled turns true.
        command("Save");
        assertTrue(MainCanvas.soundEnabled);
        tab("olaList");
        menu(main);
        pick(t().moreText);
        pick(t().languageText);
        // The language entry flips setting 16 from the 1 saved above to 0, and the texts switch
        // language with it.
        assertEquals("0", Settings.readStore("settings")[16]);
        assertEquals("Đồng ý", t().okText);
    }

    @Test
    public void d_serviceSettingIsConfirmedFirst() throws Exception {
        more("News by message");
        // The service logs the request and answers CONFIRM with it, so the prompt appears only
        // after that. Confirming sends CONFIRM, which is logged with the request and answered with
        // NOTICE done.
        waitLog("SETTING alice notices 0");
        dialog(t().confirmPrompt);
        key(-5);
        waitLog("CONFIRM alice SETTING notices 0");
        dialog(t().notice("done"));
        key(-5);
    }

    @Test
    public void e_passwordChangesWhenTheNewOnesMatchAndTheOldIsRight() throws Exception {
        more(t().changePasswordText);
        dialog(8);
        type("wrong");
        key(-2);
        type("new1");
        key(-2);
        type("new2");
        key(-2, -5);
        // new1 and new2 differ, which brings up the mismatch dialog.
        dialog(t().passwordMismatchText);
        key(-5, -1);
        type("new1");
        key(-2, -5);
        // The old password is wrong, so the service keeps the stored one and answers PASSWORD
        // password.
        dialog(t().notice("password"));
        key(-5, -1, -1, -1);
        type("alice1");
        key(-2, -2, -2, -5);
        // With alice1 the service stores new1 and answers done; the client keeps the new password
        // as lastPassword.
        dialog(t().notice("done"));
        key(-5);
        assertNull(MainCanvas.activeDialog);
        assertEquals("new1", Client.getInstance().lastPassword);
    }

    @Test
    public void f_helpSendsTheQuestionToTheHelpDesk() throws Exception {
        side(t().helpText);
        menu(t().helpText);
        dialog(4);
        key(-5);
        assertEquals(300, ((AlertForm) display().getCurrent()).getMaxSize());
        command(t().cancelText);
        type("How?");
        key(-2, -5);
        // A message to the help account is logged as HELP user text, and the service answers it
        // with a thank-you MSG from help.
        waitLog("HELP alice How?");
        dialog(t().sentText);
        key(-5, -7);
        assertSame(MainCanvas.olaListBase, MainCanvas.getCurrentScreen());
    }

    @Test
    public void g_callDialsTheNumberTyped() throws Exception {
        more(t().callText);
        dialog(5);
        type("0900123");
        key(-2, -5);
        request("tel:0900123");
    }

    @Test
    public void h_noticeDropsItsBanner() throws Exception {
        more(t().alertTitle);
        // bonusTicks and bonusText are private static fields, so they are read by reflection with
        // a null target.
        java.lang.reflect.Field ticks = MainCanvas.class.getDeclaredField("bonusTicks");
        ticks.setAccessible(true);
        assertTrue(ticks.getInt(null) > 0);
        java.lang.reflect.Field text = MainCanvas.class.getDeclaredField("bonusText");
        text.setAccessible(true);
        assertEquals(t().alertTitle, text.get(null));
    }

    @Test
    public void y_logOutReturnsToTheLoginScreen() throws Exception {
        side(t().logoutText);
        assertTrue(MainCanvas.getCurrentScreen() instanceof LoginScreen);
        assertNull(MainCanvas.activeDialog);
        assertNull(MainCanvas.tabScreen);
    }

    @Test
    public void z_skippingClosesThePromptAndTheEleventhSkipEnds() throws Exception {
        // Each of the 11 rounds reopens the prompt and skips it. The program must still be running
        // before every round and ends only after the last one.
        for (int i = 0; i < 11; i++) {
            assertFalse(ended());
            MainCanvas.showUpdatePrompt(null);
            key(-4, -5);
            assertNull(MainCanvas.activeDialog);
        }
        waitFor(Emu::ended);
    }
}
