package unnamed;

/**
 * Leaves the egg game for the tabs.
 */
final class ExitButtonAction implements Action {
    ExitButtonAction(EggGameScreen screen) {
    }

    public final void perform() {
        MainCanvas.closeEggGame();
    }
}
