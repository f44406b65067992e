package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import org.junit.Test;

/** The "More" screen's update entry opens the update's address and ends (OpenUrlCommand). */
public class UpdateEntryTest {
    @Test
    public void updateEntryOpensTheUpdateAndEnds() throws Exception {
        startToLogin();
        login("alice", "alice1");
        more(t().updateText);
        waitFor(Emu::ended);
        assertTrue(requests.contains("http://localhost/update.jad"));
    }
}
