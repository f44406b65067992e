package unnamed;

/**
 * Loads the new version from the address the service announced.
 */
final class UpdateAction implements Action {
    static String url;

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.loadUrl(url);
    }
}
