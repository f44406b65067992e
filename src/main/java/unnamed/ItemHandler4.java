package unnamed;

/**
 * Ticks the second of the two items of dialogs 15, 18 and 20, and chooses the first button.
 */
final class ItemHandler4 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler4(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        OptionMenuScreen.secondItem.choose(new MenuItem[]{OptionMenuScreen.firstItem, OptionMenuScreen.secondItem});
        this.screen.pressButton(0);
    }
}
