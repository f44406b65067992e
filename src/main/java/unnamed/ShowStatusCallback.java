package unnamed;

/**
 * Makes the text typed the user's status, shown to the contacts, and keeps it for next time.
 */
final class ShowStatusCallback implements Action {
    ShowStatusCallback(BrowserScreen screen) {
    }

    public final void perform() {
        Settings.rssText = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        Client.getInstance().send("STATUS", Settings.rssText);
    }
}
