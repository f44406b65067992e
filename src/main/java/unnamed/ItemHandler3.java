package unnamed;

/**
 * Ticks the second of the two items of dialogs 15, 18 and 20.
 */
final class ItemHandler3 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler3(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        OptionMenuScreen.secondItem.choose(new MenuItem[]{OptionMenuScreen.firstItem, OptionMenuScreen.secondItem});
    }
}
