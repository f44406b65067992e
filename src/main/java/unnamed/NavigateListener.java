/*
 * sendChosen serves this class and NavigateMediateListener. It reads the typed caption, reads the
 * selected browser entry from the file system, and sends it to the open chat's contact as the
 * given type, which is 2 here.
 */
package unnamed;

/**
 * Sends the video chosen in the file browser into the open chat, with the text typed.
 */
final class NavigateListener implements Action {
    private final FileBrowser browser;

    NavigateListener(FileBrowser browser) {
        this.browser = browser;
    }

    public final void perform() {
        sendChosen(this.browser, 2);
    }

    static void sendChosen(FileBrowser browser, int type) {
        String caption = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        try {
            byte[] data = FileSystemProvider.readFile(FileBrowser.getEntries(browser)[browser.getSelectedIndex()]);
            MediaScreen.sendFile(MainCanvas.chatWindowScreen.contact, data, type, caption);
            MainCanvas.showChatWindow();
        } catch (Throwable e) {
            MainCanvas.showMessage(Texts.get().fileAccessError);
        }
    }
}
