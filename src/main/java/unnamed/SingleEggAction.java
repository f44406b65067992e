package unnamed;

/**
 * An empty egg gives one egg back; when every egg is open, a new row is laid.
 */
final class SingleEggAction implements Action {
    private final EggGameScreen screen;

    SingleEggAction(EggGameScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.pointsTotal++;
        MainCanvas.showBonus("+1");
        Settings.getInstance().savePoints();
        newRowWhenDone(this.screen);
    }

    static void newRowWhenDone(EggGameScreen screen) {
        int[] eggs = EggGameScreen.getEggs(screen);
        for (int i = 0; i < eggs.length; i++) {
            if (eggs[i] == 0) {
                return;
            }
        }
        EggGameScreen.resetCracked(screen, 0);
        EggGameScreen.getCrackButton(screen).label = Texts.get().crackLabel;
        EggGameScreen.restartBoard(screen);
    }
}
