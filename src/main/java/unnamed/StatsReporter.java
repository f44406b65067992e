package unnamed;

/**
 * Tells the service that the user logged in (1), logged out (2) or used the program (3).
 */
final class StatsReporter {
    private final int kind;

    StatsReporter(int kind) {
        this.kind = kind;
    }

    void report() {
        Client.getInstance().send("STATS", new String[]{String.valueOf(kind), MainCanvas.currentUser}, null);
    }
}
