package unnamed;

/**
 * The save button of the saved log-in dialog (type 6): the fields are stored and filled in.
 */
final class ActionOneImpl implements Action {
    public final void perform() {
        String user = MainCanvas.inputField.getText().trim();
        Settings.saveFields(user, MainCanvas.secondInputField.getText(), MainCanvas.checkItem.selected);
        if (MainCanvas.loginScreen != null) {
            MainCanvas.loginScreen.setFields(user, MainCanvas.secondInputField.getText(), MainCanvas.checkItem.selected);
        }
        MainCanvas.closeDialog();
    }
}
