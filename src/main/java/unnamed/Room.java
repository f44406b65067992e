/*
 * Holds a public room's counts. The service's user count, max and count are read through getters.
 * The shown count, limit and total are set from outside and formatted by getInfo for the list.
 */
package unnamed;

/**
 * A public room: the service's live counts, and the counts the list shows.
 */
public final class Room extends Buddy {
    boolean visible;
    int userCount;
    int max;
    int count;
    private int shownCount;
    private int limit;
    private int total;
    private int capacity;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getMax() {
        return max;
    }

    public int getCount() {
        return count;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    String getInfo() {
        // For example, shown 12, limit 50 and total 15 give "12/50 (15)". When total equals the
        // shown count the text is just "12/50".
        return shownCount + "/" + limit + (total != shownCount ? " (" + total + ")" : "");
    }
}
