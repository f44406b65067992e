package unnamed;

/**
 * Agrees to what the service asked to confirm.
 */
final class ConfirmAction implements Action {
    static String request;

    public final void perform() {
        MainCanvas.closeDialog();
        Client.getInstance().send("CONFIRM", request);
    }
}
