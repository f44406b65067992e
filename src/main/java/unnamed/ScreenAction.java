package unnamed;

/**
 * A menu entry or dialog button of a screen: it runs the screen's command of that number.
 */
final class ScreenAction implements Action {
    private final BaseScreen screen;
    private final int command;

    ScreenAction(BaseScreen screen, int command) {
        this.screen = screen;
        this.command = command;
    }

    public final void perform() {
        screen.runCommand(command);
    }
}
