package unnamed;

/**
 * Stops the video playing, then sends the video chosen in the file browser into the open chat.
 */
final class NavigateMediateListener implements Action {
    private final FileBrowser browser;

    NavigateMediateListener(FileBrowser browser) {
        this.browser = browser;
    }

    public final void perform() {
        ChatConnection.getInstance().stop();
        NavigateListener.sendChosen(this.browser, 2);
    }
}
