package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The "More" screen's update entry opens the update's address and ends (OpenUrlCommand). */
public class UpdateEntryTest {
    @Test
    public void updateEntryOpensTheUpdateAndEnds() throws Exception {
        Emu.startToLogin();
        Emu.login("alice", "alice1");
        Ui.more(3);
        Ui.waitEnded();
        assertTrue(Ui.requests.contains("http://localhost/update.jad"));
    }
}
