package unnamed;

/**
 * The VIP groups the service offers: select joins one, paid in Ken; the menu leaves one, paid in
 * Ken or by a premium message.
 */
final class GroupListScreen extends BaseScreen {
    private static final int JOIN = 0, LEAVE = 1, LEAVE_SMS = 2;
    private final EntryList list;

    GroupListScreen(String[] names) {
        title = Texts.get().vipGroupsText;
        Entry[] rows = new Entry[names.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Entry();
            rows[i].id = names[i];
            rows[i].name = names[i];
        }
        list = addList(rows, JOIN);
        addMenu(Texts.get().joinPrompt, JOIN);
        addMenu(Texts.get().leavePrompt, LEAVE);
        addMenu(Texts.get().leaveBySmsText, LEAVE_SMS);
    }

    // back to the tab it was opened from
    void back() {
        MainCanvas.setCurrentScreen(MainCanvas.tabScreen.getSelectedScreen(), false);
    }

    void runCommand(int command) {
        Entry row = list.getSelected();
        if (row == null) {
            return;
        }
        if (command == JOIN) {
            MainCanvas.joinGroup(row.getId());
        } else if (command == LEAVE) {
            MainCanvas.leaveGroup(row.getId());
        } else if (command == LEAVE_SMS) {
            MainCanvas.confirmLeaveGroup(row.getId());
        }
    }
}
