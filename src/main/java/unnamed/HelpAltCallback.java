package unnamed;

/**
 * Sends the question typed in the help dialog as a report message, for a user not logged in.
 */
final class HelpAltCallback implements Action {
    HelpAltCallback(RateAppAction action) {
    }

    public final void perform() {
        String text = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        if (text.length() > 0) {
            MainCanvas.showCancelableLoading();
            MainCanvas.sendReport(text);
        }
    }
}
