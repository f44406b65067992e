package unnamed;

/**
 * Takes the prize of an egg: the "e" prize is ten eggs. Any other prize opens the reward dialog
 * (type 13), whose send button runs this action again to claim it from the service with the
 * message typed.
 */
final class EggCodeAction implements Action {
    private final EggGameScreen screen;
    private String prize;

    EggCodeAction(EggGameScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        if (this.prize != null) {
            if (OptionMenuScreen.firstItem.selected) {
                Client.getInstance().send("CLAIM", new String[]{this.prize, MainCanvas.inputField.getText()}, null);
            }
            return;
        }
        this.prize = EggGameScreen.getPendingMessage(this.screen);
        if ("e".equals(this.prize)) {
            MainCanvas.addBonusPoints();
        } else {
            OptionMenuScreen.pendingText = this.prize;
            MainCanvas.showDialog(Texts.get().rewardLabel, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{this, MainCanvas.cancelAction}, 13);
        }
        SingleEggAction.newRowWhenDone(this.screen);
    }
}
