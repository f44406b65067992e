package unnamed;

/**
 * Stops the sound playing, then sends the sound chosen in the file browser into the open chat.
 */
final class ReplaceListener implements Action {
    private final FileBrowser browser;

    ReplaceListener(FileBrowser browser) {
        this.browser = browser;
    }

    public final void perform() {
        ChatConnection.getInstance().stop();
        NavigateListener.sendChosen(this.browser, 3);
    }
}
