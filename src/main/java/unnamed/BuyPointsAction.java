package unnamed;

/**
 * Buys Ken by a premium message to the number of the amount chosen in the buy dialog (type 18).
 */
final class BuyPointsAction implements Action {
    public final void perform() {
        String number = OptionMenuScreen.firstItem.selected ? Settings.firstUnit : Settings.secondUnit;
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        MainCanvas.sendSms("KEN " + MainCanvas.currentUser, number, new SmsSentAction());
    }
}
