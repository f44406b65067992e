package unnamed;

/**
 * Ticks the first of the two items of dialogs 15, 18 and 20, and chooses the first button.
 */
final class ItemHandler2 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler2(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        OptionMenuScreen.firstItem.choose(new MenuItem[]{OptionMenuScreen.firstItem, OptionMenuScreen.secondItem});
        this.screen.pressButton(0);
    }
}
