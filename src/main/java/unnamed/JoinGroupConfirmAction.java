package unnamed;

/**
 * Joins the pending group at the tier chosen (type 21), paid in Ken, for the months chosen.
 */
final class JoinGroupConfirmAction implements Action {
    public final void perform() {
        String months = String.valueOf(MainCanvas.choiceList.getValue());
        String tier = String.valueOf(MenuItem.chosen(OptionMenuScreen.itemList));
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        // a membership change makes the service's list of groups to join or leave out of date
        MessageBuilder.groups = null;
        Client.getInstance().send("JOIN_GROUP", new String[]{MainCanvas.pendingGroup, tier, months}, null);
    }
}
