package unnamed;

/**
 * Sends the question typed in the help dialog to the service's help account.
 */
final class HelpCallback implements Action {
    HelpCallback(RateAppAction action) {
    }

    public final void perform() {
        String text = MainCanvas.inputField.getText();
        MainCanvas.closeDialog();
        if (text.length() > 0) {
            Client.getInstance().sendMessage(new String[]{"help"}, text, (short) 0);
            MainCanvas.showMessage(Texts.get().sentText);
        }
    }
}
