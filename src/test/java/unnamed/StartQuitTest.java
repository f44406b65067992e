/*
 * Starts the MIDlet without logging in and checks, in name order, the snow intro, the login screen
 * with theme 6 at start, and the quit prompt, which one key dismisses and another confirms to end
 * the program.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emu.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** The MIDlet starts with the snow intro, then the login screen; quit asks first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartQuitTest {
    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    @Test
    public void a_introThenLoginScreen() throws Exception {
        assertTrue(MainCanvas.getCurrentScreen() instanceof SnowScreen);
        // The intro runs until MainCanvas becomes the current displayable.
        waitFor(() -> display().getCurrent() == MainCanvas.getInstance());
        screen(LoginScreen.class);
        assertSame(MainCanvas.loginScreen, MainCanvas.getCurrentScreen());
        assertEquals(6, MainCanvas.themeIndex);
    }

    @Test
    public void b_quitDialogStayCloses() throws Exception {
        key(-7);
        assertEquals(t().quitPrompt, MainCanvas.activeDialog.textLines[0]);
        key(-5);
        assertNull(MainCanvas.activeDialog);
        assertSame(MainCanvas.loginScreen, MainCanvas.getCurrentScreen());
    }

    @Test
    public void c_quitFromTheMenuEndsTheMidlet() throws Exception {
        menu(t().quitText);
        assertNotNull(MainCanvas.activeDialog);
        // Unlike in b_, this confirms, so the MIDlet ends.
        key(-4, -5);
        waitFor(Emu::ended);
    }
}
