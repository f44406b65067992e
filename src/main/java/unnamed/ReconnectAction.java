package unnamed;

/**
 * Logs in again with the account of the connection that was lost.
 */
final class ReconnectAction implements Action {
    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.showLoading(true);
        Client client = Client.getInstance();
        client.login(client.username, client.lastPassword, (byte) 0);
    }
}
