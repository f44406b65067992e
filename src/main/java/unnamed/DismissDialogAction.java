package unnamed;

/**
 * Closes every dialog, those under the top one too.
 */
final class DismissDialogAction implements Action {
    public final void perform() {
        MainCanvas.closeAllDialogs();
    }
}
