package unnamed;

/**
 * Ticks the first of the two items of dialogs 15, 18 and 20.
 */
final class ItemHandler1 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler1(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        OptionMenuScreen.firstItem.choose(new MenuItem[]{OptionMenuScreen.firstItem, OptionMenuScreen.secondItem});
    }
}
