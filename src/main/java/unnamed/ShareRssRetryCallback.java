package unnamed;

/**
 * Posts the text typed with the feed's link on the user's page.
 */
final class ShareRssRetryCallback implements Action {
    private final String link;

    ShareRssRetryCallback(BrowserScreen screen, String link) {
        this.link = link;
    }

    public final void perform() {
        String text = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        Client.getInstance().send("POST", new String[]{text + " " + this.link, "", "0", MainCanvas.currentUser}, null);
    }
}
