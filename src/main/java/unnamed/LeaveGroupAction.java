package unnamed;

/**
 * Leaves the pending group at the tier chosen (type 22).
 */
final class LeaveGroupAction implements Action {
    public final void perform() {
        String tier = String.valueOf(MenuItem.chosen(OptionMenuScreen.itemList));
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        // a membership change makes the service's list of groups to join or leave out of date
        MessageBuilder.groups = null;
        Client.getInstance().send("LEAVE_GROUP", new String[]{MainCanvas.pendingGroup, tier}, null);
    }
}
