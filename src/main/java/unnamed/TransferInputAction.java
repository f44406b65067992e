package unnamed;

/**
 * Transfers Ken: the text box gives the user to send to, then the amount and password dialog
 * (type 17), whose send button runs this action again to ask the service.
 */
final class TransferInputAction implements Action {
    private final short kind;
    private String recipient;

    TransferInputAction(short kind) {
        this.kind = kind;
    }

    public final void perform() {
        if (this.recipient == null) {
            this.recipient = MainCanvas.alertScreen.getString().trim();
            if (this.recipient.length() > 0) {
                MainCanvas.showDialog(Texts.get().transferKenLabel + ": " + this.recipient,
                        new String[]{Texts.get().sendLabel, Texts.get().cancelText}, new Action[]{this, MainCanvas.cancelAction}, 17);
            }
            return;
        }
        String amount = MainCanvas.inputField.getText();
        String password = MainCanvas.secondInputField.getText();
        MainCanvas.closeDialog();
        MainCanvas.showCancelableLoading();
        Client.getInstance().send("TRANSFER", new String[]{this.recipient, amount, password, String.valueOf(this.kind)}, null);
    }
}
