package unnamed;

/**
 * Posts the text typed in the share dialog on the user's page.
 */
final class ResultCallback implements Action {
    ResultCallback(ScoreShareAction action) {
    }

    public final void perform() {
        String text = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        if (text.length() > 0) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("POST", new String[]{text, "", "0", MainCanvas.currentUser}, null);
        }
    }
}
