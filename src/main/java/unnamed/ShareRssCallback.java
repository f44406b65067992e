package unnamed;

/**
 * Sends the text typed and the feed's link to the contacts ticked in the lists.
 */
final class ShareRssCallback implements Action {
    private final String link;

    ShareRssCallback(BrowserScreen screen, String link) {
        this.link = link;
    }

    public final void perform() {
        String text = MainCanvas.inputField.getText() + this.link;
        String[] to = MainCanvas.getSelectedContacts();
        MainCanvas.closeDialog();
        if (to == null) {
            MainCanvas.showMessage(Texts.get().tickFirstText);
            return;
        }
        Client.getInstance().sendMessageTo(to, text, (byte) 0);
        MainCanvas.showMessage(Texts.get().sentText);
    }
}
