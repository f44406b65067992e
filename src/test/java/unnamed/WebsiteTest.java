package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The intro's help, sent as a report before log-in; the website entry (OpenLinkCommand). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebsiteTest {
    @Test
    public void a_introHelpIsSentAsAReport() throws Exception {
        Emu.start();
        Emu.waitFor(() -> Emu.display().getCurrent() == MainCanvas.getInstance());
        Ui.keys(-6, -5);
        Ui.dialog(4);
        Emu.type("Hi");
        Ui.keys(-2, -5);
        Ui.waitText(Texts.get().reportSentText);
        assertTrue(org.microemu.cldc.sms.Connection.SENT.get(0).endsWith(" 24 Hi"));
    }

    @Test
    public void b_websiteEntryOpensTheHomePageAndEnds() throws Exception {
        Emu.key(-5);
        Emu.waitFor(() -> MainCanvas.getCurrentScreen() instanceof LoginScreen);
        Emu.login("alice", "alice1");
        Ui.more(2);
        Ui.waitEnded();
        assertTrue(Ui.requests.contains("http://localhost/"));
    }
}
