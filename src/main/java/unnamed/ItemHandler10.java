package unnamed;

/**
 * Ticks a tier of dialogs 21 and 22 and chooses the dialog's first button.
 */
final class ItemHandler10 implements Action {
    private final OptionMenuScreen screen;
    private final int index;

    ItemHandler10(OptionMenuScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void perform() {
        OptionMenuScreen.itemList[this.index].choose(OptionMenuScreen.itemList);
        this.screen.pressButton(0);
    }
}
