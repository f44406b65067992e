package unnamed;

/**
 * Number lists for the choice lists of dialogs; list 0 is the months a group membership lasts.
 */
final class ItemSource {
    private static ItemSource instance;
    private final int[][] lists = {{1, 3, 6, 12}};

    static ItemSource getInstance() {
        if (instance == null) {
            instance = new ItemSource();
        }
        return instance;
    }

    int[] load(int list) {
        return list >= 0 && list < lists.length ? lists[list] : null;
    }
}
