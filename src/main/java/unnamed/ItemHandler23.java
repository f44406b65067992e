package unnamed;

/**
 * Ticks the reward item of dialog 13 and chooses the dialog's first button.
 */
final class ItemHandler23 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler23(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        OptionMenuScreen.firstItem.selected = true;
        this.screen.pressButton(0);
    }
}
