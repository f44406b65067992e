package unnamed;

/**
 * Opens the main menu from the egg game.
 */
final class MenuButtonAction implements Action {
    MenuButtonAction(EggGameScreen screen) {
    }

    public final void perform() {
        MainCanvas.showSideScreen();
    }
}
