package unnamed;

/**
 * Sends the sound chosen in the file browser into the open chat, with the text typed.
 */
final class SkipListener implements Action {
    private final FileBrowser browser;

    SkipListener(FileBrowser browser) {
        this.browser = browser;
    }

    public final void perform() {
        NavigateListener.sendChosen(this.browser, 3);
    }
}
