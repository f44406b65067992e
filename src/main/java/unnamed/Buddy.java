package unnamed;

/**
 * A row with a presence: status 1 online, 2 away, 3 busy, anything else offline.
 */
public class Buddy extends Entry {
    int status;
    String statusText = "";
    int avatar;

    public void setStatus(int status) {
        this.status = status;
    }

    boolean isOnline() {
        return status >= 1 && status <= 3;
    }

    String getInfo() {
        return Globals.showStatusText ? statusText : "";
    }
}
