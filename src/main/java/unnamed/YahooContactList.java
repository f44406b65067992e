package unnamed;

/**
 * The second account's contacts; its log-out brings the account's log-in back into the tab.
 */
public final class YahooContactList extends ContactListScreen {
    private static final int LOGOUT = 20;
    // the second account's name, on its own lines in its chats
    static String user;

    public YahooContactList() {
        super((byte) 1);
        title = Texts.get().yahooListTitle;
        addMenu(Texts.get().logoutText, LOGOUT);
    }

    void runCommand(int command) {
        if (command == LOGOUT) {
            Client.getInstance().send("LOGOUT", "1");
            closeChats();
            MainCanvas.showYahooLogin();
        } else {
            super.runCommand(command);
        }
    }
}
