package unnamed;

/**
 * Leaves the pending group by a premium message to the number of the item chosen (type 20).
 */
final class LeaveGroupConfirmAction implements Action {
    public final void perform() {
        String number = OptionMenuScreen.firstItem.selected ? "8631" : "8731";
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        MainCanvas.sendSms("OUT " + MainCanvas.pendingGroup + " " + MainCanvas.currentUser, number, new SmsSentAction());
    }
}
