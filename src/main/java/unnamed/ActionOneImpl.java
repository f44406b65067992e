package unnamed;

/**
 * The save button of the saved log-in dialog (type 6): the fields are stored and filled in.
 */
final class ActionOneImpl implements Action {
    public final void perform() {
        String user = MainCanvas.okCommand.getText().trim();
        Settings.saveFields(user, MainCanvas.cancelCommand.getText(), MainCanvas.extraCommand.selected);
        if (MainCanvas.loginScreen != null) {
            MainCanvas.loginScreen.setFields(user, MainCanvas.cancelCommand.getText(), MainCanvas.extraCommand.selected);
        }
        MainCanvas.closeDialog();
    }
}
