package unnamed;

/**
 * The send button of the invite dialog (type 23): the ticked contacts are invited to the room,
 * with the message and the number on the scroll bar.
 */
final class ActionTwoImpl implements Action {
    public final void perform() {
        String[] ids = MainCanvas.getSelectedContacts();
        String room = Globals.currentRoom == null ? "" : Globals.currentRoom;
        MainCanvas.closeDialog();
        if (ids != null) {
            String[] fields = new String[ids.length + 3];
            fields[0] = room;
            fields[1] = MainCanvas.inputField.getText();
            fields[2] = String.valueOf(OptionMenuScreen.scrollBar.value);
            System.arraycopy(ids, 0, fields, 3, ids.length);
            Client.getInstance().send("INVITE", fields, null);
            MainCanvas.showMessage(Texts.get().sentText);
        }
    }
}
