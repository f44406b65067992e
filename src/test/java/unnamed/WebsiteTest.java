/*
 * Starts without logging in. a_ sends help from the intro, which goes out as an SMS report; b_
 * then logs in and opens the website entry, which ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** The intro's help, sent as a report before log-in; the website entry (OpenLinkCommand). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebsiteTest {
    @Test
    public void a_introHelpIsSentAsAReport() throws Exception {
        start();
        waitFor(() -> display().getCurrent() == MainCanvas.getInstance());
        menu(t().helpText);
        dialog(4);
        type("Hi");
        key(-2, -5);
        dialog(t().reportSentText);
        // The report is the first SMS sent, and its text ends with the typed words.
        assertTrue(org.microemu.cldc.sms.Connection.SENT.get(0).endsWith(" 24 Hi"));
    }

    @Test
    public void b_websiteEntryOpensTheHomePageAndEnds() throws Exception {
        key(-5);
        screen(LoginScreen.class);
        login("alice", "alice1");
        more(t().websiteText);
        waitFor(Emu::ended);
        assertTrue(requests.contains("http://localhost/"));
    }
}
