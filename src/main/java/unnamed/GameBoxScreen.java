/*
 * Lists game items with select and close menu items; OPEN hands the selected game's url to
 * MainCanvas.openUrl, and CLOSE or back closes the game box.
 */
package unnamed;

/**
 * The service's games; choosing one opens its link.
 */
public final class GameBoxScreen extends BaseScreen {
    private static final int OPEN = 0, CLOSE = 1;
    private final EntryList games;

    public GameBoxScreen(GameItem[] items) {
        title = Texts.get().gameBoxTitle;
        games = addList(items, OPEN);
        addMenu(Texts.get().select, OPEN);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    void back() {
        MainCanvas.closeGameBox();
    }

    void runCommand(int command) {
        GameItem game = (GameItem) games.getSelected();
        // OPEN does nothing when the list is empty.
        if (command == OPEN && game != null) {
            MainCanvas.openUrl(game.url);
        } else if (command == CLOSE) {
            MainCanvas.closeGameBox();
        }
    }
}
