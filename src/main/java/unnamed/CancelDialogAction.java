package unnamed;

/**
 * Closes the dialog whose button was chosen.
 */
final class CancelDialogAction implements Action {
    public final void perform() {
        MainCanvas.closeDialog();
    }
}
