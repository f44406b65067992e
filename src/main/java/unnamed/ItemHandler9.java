/*
 * Keeps one index into OptionMenuScreen's shared itemList and, on perform, calls choose on that
 * item with the whole list.
 */
package unnamed;

/**
 * Ticks a tier of dialogs 21 and 22.
 */
final class ItemHandler9 implements Action {
    private final OptionMenuScreen screen;
    private final int index;

    ItemHandler9(OptionMenuScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void perform() {
        OptionMenuScreen.itemList[this.index].choose(OptionMenuScreen.itemList);
    }
}
