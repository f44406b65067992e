package unnamed;

/**
 * Leaves the pending group at the tier chosen (type 22).
 */
final class LeaveGroupAction implements Action {
    public final void perform() {
        String tier = String.valueOf(MenuItem.chosen(OptionMenuScreen.itemList));
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        Client.getInstance().send("LEAVE_GROUP", new String[]{MainCanvas.pendingGroup, tier}, null);
    }
}
