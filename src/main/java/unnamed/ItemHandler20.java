package unnamed;

/**
 * An entry of the Ken menu (dialog 12): it takes a code.
 */
final class ItemHandler20 implements Action {
    ItemHandler20(OptionMenuScreen screen) {
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.showCodeInput();
    }
}
