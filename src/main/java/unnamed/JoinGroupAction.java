package unnamed;

/**
 * Joins the pending group by a premium message to the number of the item chosen (type 15).
 */
final class JoinGroupAction implements Action {
    public final void perform() {
        String number = OptionMenuScreen.firstItem.selected ? "8631" : "8731";
        String months = String.valueOf(MainCanvas.choiceList.getValue());
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        MainCanvas.sendSms("VIP " + MainCanvas.pendingGroup + " " + months + " " + MainCanvas.currentUser, number, new SmsSentAction());
    }
}
