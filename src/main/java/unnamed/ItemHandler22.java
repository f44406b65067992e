package unnamed;

/**
 * Ticks or unticks the reward item of dialog 13.
 */
final class ItemHandler22 implements Action {
    ItemHandler22(OptionMenuScreen screen) {
    }

    public final void perform() {
        OptionMenuScreen.firstItem.selected = !OptionMenuScreen.firstItem.selected;
    }
}
