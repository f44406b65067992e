package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1 and 2: the MIDlet starts with the snow intro, then the login screen; quit asks first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartQuitTest {
    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    @Test
    public void a_introThenLoginScreen() throws Exception {
        assertTrue(MainCanvas.getCurrentScreen() instanceof SnowScreen);
        Emu.waitFor(new Emu.Condition() {
            public boolean ok() {
                return Emu.display().getCurrent() == MainCanvas.getInstance();
            }
        });
        Emu.waitFor(new Emu.Condition() {
            public boolean ok() {
                return MainCanvas.getCurrentScreen() instanceof LoginScreen;
            }
        });
        assertSame(MainCanvas.loginScreen, MainCanvas.getCurrentScreen());
        assertEquals(6, MainCanvas.themeIndex);
    }

    @Test
    public void b_quitDialogStayCloses() throws Exception {
        Emu.key(-7);
        assertEquals(Texts.get().quitPrompt, MainCanvas.activeDialog.textLines[0]);
        Emu.key(-5);
        assertNull(MainCanvas.activeDialog);
        assertSame(MainCanvas.loginScreen, MainCanvas.getCurrentScreen());
    }

    @Test
    public void c_quitFromTheMenuEndsTheMidlet() throws Exception {
        Emu.key(-6);
        for (int i = 0; i < 4; i++) {
            Emu.key(-2);
        }
        Emu.key(-5);
        assertNotNull(MainCanvas.activeDialog);
        Emu.key(-4);
        Emu.key(-5);
        Emu.waitFor(new Emu.Condition() {
            public boolean ok() {
                return MIDletBridge.getMIDletContext(Emu.midlet) == null;
            }
        });
    }
}
