/*
 * Lists the built-in game names for one target contact, with each game's index as its id, and on
 * SEND asks the service for an invite or a challenge. pick replaces any open game box or earlier
 * game list with a new list under the same "gameBox" tab and selects that tab.
 */
package unnamed;

/**
 * The games a contact can be invited to or challenged at, in the games tab: choosing one sends
 * the invite.
 */
public final class GameListScreen extends BaseScreen {
    private static final int SEND = 0, CLOSE = 1;
    private final String target;
    private final boolean challenge;
    private final EntryList games;

    GameListScreen(String target, boolean challenge) {
        this.target = target;
        this.challenge = challenge;
        title = (challenge ? Texts.get().challengeText : Texts.get().gameInviteText) + ": " + target;
        String[] names = Texts.get().gameNames;
        Entry[] items = new Entry[names.length];
        for (int i = 0; i < names.length; i++) {
            items[i] = new Entry();
            // The position in gameNames is the game id the service receives.
            items[i].id = String.valueOf(i);
            items[i].name = names[i];
        }
        games = addList(items, SEND);
        addMenu(Texts.get().sendLabel, SEND);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    // opens the list for a contact, in place of the game box
    static void pick(String target, boolean challenge) {
        // Both screens use the gameBox tab, so any open one is closed first.
        if (MainCanvas.gameBoxScreen != null) {
            MainCanvas.closeGameBox();
        }
        if (MainCanvas.gameListScreen != null) {
            MainCanvas.closeGameList();
        }
        MainCanvas.gameListScreen = new GameListScreen(target, challenge);
        MainCanvas.tabScreen.addTab(MainCanvas.gameListScreen, "gameBox", Texts.get().gameBoxTitle, 9, 9, 8);
        MainCanvas.tabScreen.selectTab("gameBox");
    }

    void back() {
        MainCanvas.closeGameList();
    }

    void runCommand(int command) {
        Entry game = games.getSelected();
        if (command == SEND && game != null) {
            // Sends CHALLENGE or INVITE_GAME with the target and game id, then closes the list and
            // shows the sent notice without waiting for an answer.
            Client.getInstance().send(challenge ? "CHALLENGE" : "INVITE_GAME", new String[]{target, game.getId()}, null);
            MainCanvas.closeGameList();
            MainCanvas.showMessage(Texts.get().sentText);
        } else if (command == CLOSE) {
            MainCanvas.closeGameList();
        }
    }
}
