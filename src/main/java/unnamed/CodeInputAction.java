package unnamed;

/**
 * Sends the code typed in the text box to the service, which answers whether it is good.
 */
final class CodeInputAction implements Action {
    public final void perform() {
        String code = MainCanvas.alertScreen.getString().trim();
        if (code.length() > 0) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("CODE", code);
        }
    }
}
