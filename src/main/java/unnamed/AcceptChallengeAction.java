package unnamed;

/**
 * Accepts the game challenge of a user; the service tells the user who sent it.
 */
final class AcceptChallengeAction implements Action {
    private final String userId;
    private final int gameType;

    AcceptChallengeAction(String userId, int gameType) {
        this.userId = userId;
        this.gameType = gameType;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        Client.getInstance().send("CHALLENGE_ANSWER", new String[]{userId, String.valueOf(gameType), "1"}, null);
    }
}
