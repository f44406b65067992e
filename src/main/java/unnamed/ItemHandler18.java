package unnamed;

/**
 * An entry of the Ken menu (dialog 12): it buys Ken.
 */
final class ItemHandler18 implements Action {
    ItemHandler18(OptionMenuScreen screen) {
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.showBuyPoints();
    }
}
