package unnamed;

/**
 * Declines the game invite of a user; the service tells the user who sent it.
 */
final class DeclineInviteAction implements Action {
    private final String userId;
    private final int gameType;

    DeclineInviteAction(String userId, int gameType) {
        this.userId = userId;
        this.gameType = gameType;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        Client.getInstance().send("INVITE_ANSWER", new String[]{userId, String.valueOf(gameType), "0"}, null);
    }
}
