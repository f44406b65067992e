package unnamed;

/**
 * An entry of the Ken menu (dialog 12): it asks the service for the balance.
 */
final class ItemHandler21 implements Action {
    ItemHandler21(OptionMenuScreen screen) {
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        Client.getInstance().send("BALANCE", new String[0], null);
    }
}
