package unnamed;

/**
 * An entry of the Ken menu (dialog 12): it transfers Ken to another user.
 */
final class ItemHandler19 implements Action {
    ItemHandler19(OptionMenuScreen screen) {
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.showTransferInput((short) 0);
    }
}
