/*
 * Shows one conversation at a time: `setChat` swaps in a ChatEntry and hands its own line list to
 * the panel, so lines added to the entry appear at once. `runCommand` reads the input field and
 * dispatches the menu commands. Sending adds the user's own line locally as "me: text" and then
 * clears the input.
 */
package unnamed;

/**
 * One conversation: its lines above, the text to send below. Sending goes to the group for a
 * group chat, and to the contact's account otherwise.
 */
public final class ChatWindowScreen extends BaseScreen {
    /**
     * Menu command ids: `addMenu` registers them and `runCommand` receives them back.
     */
    private static final int SEND = 0, SMS = 1, LINK = 2, INVITE = 3, CHALLENGE = 4, PROFILE = 5, CLOSE = 6, FILE = 7;
    public Contact contact;
    ChatEntry chat;
    private final ChatPanel panel;
    private final InputField input;

    public ChatWindowScreen() {
        int inputHeight = TextDrawer.normal.getHeight() + 8;
        // The panel fills the space between the title area and the input field, leaving a 2-pixel
        // gap above the input.
        panel = new ChatPanel(0, topOffset, width, height - topOffset - softkeyHeight - inputHeight - 2);
        input = new InputField("", "", 2, height - softkeyHeight - inputHeight, width - 4, 0);
        addWidget(panel);
        addWidget(input);
        input.setFocused(true);
        addMenu(Texts.get().sendLabel, SEND);
        addMenu(Texts.get().smsText, SMS);
        addMenu(Texts.get().openLinkText, LINK);
        addMenu(Texts.get().gameInviteText, INVITE);
        addMenu(Texts.get().challengeText, CHALLENGE);
        addMenu(Texts.get().profileTitle, PROFILE);
        addMenu(Texts.get().closeChatText, CLOSE);
        addMenu(Texts.get().sendFileText, FILE);
        // Starting with no chat gives a placeholder contact, so `contact` is never null.
        setChat(null);
    }

    void setChat(ChatEntry chat) {
        this.chat = chat;
        contact = chat == null ? new Contact() : chat.contact;
        // A missing userId becomes "", so code that reads it later never sees null.
        if (contact.userId == null) {
            contact.userId = "";
        }
        title = chat == null ? Texts.get().chatWindowTitle : chat.getName();
        // The panel shows the entry's own list, not a copy, so the lines added in `runCommand`
        // show up in the panel.
        panel.show(chat == null ? new ItemList() : chat.lines);
        invalidate();
    }

    public void show() {
        if (chat != null) {
            // Opening the window counts the chat's messages as read.
            chat.unread = 0;
        }
        super.show();
    }

    void runCommand(int command) {
        // With no chat, every command is ignored, and the screen is not redrawn either.
        if (chat == null) {
            return;
        }
        String text = input.getText();
        // Own lines are labelled with the account of the contact's protocol: the Yahoo user for
        // protocol 1, the current user otherwise.
        String me = contact.getProtocol() == 1 ? YahooContactList.user : MainCanvas.currentUser;
        if (command == SEND && text.length() > 0) {
            // A groupId above 0 sends the text to the group; otherwise it goes to the contact's id
            // on the contact's protocol.
            if (contact.groupId > 0L) {
                Client.getInstance().sendGroupMessage(contact.groupId, text, (short) 0);
            } else {
                Client.getInstance().sendMessageTo(new String[]{contact.getId()}, text, contact.getProtocol());
            }
            chat.lines.add(me + ": " + text);
            input.setText("");
        } else if (command == SMS && text.length() > 0) {
            // For SMS, the line is added and the input cleared before the text is handed on.
            chat.lines.add(me + ": " + text);
            input.setText("");
            MainCanvas.sendToContact(contact, text, true);
        } else if (command == LINK) {
            // Searches newest to oldest, runs only the first link found, and returns without
            // redrawing.
            for (int i = chat.lines.size() - 1; i >= 0; i--) {
                LinkAction link = LinkAction.find((String) chat.lines.get(i));
                if (link != null) {
                    MainCanvas.runLinkAction(link, MainCanvas.getInstance(), true);
                    return;
                }
            }
        } else if (command == INVITE || command == CHALLENGE) {
            GameListScreen.pick(contact.getId(), command == CHALLENGE);
        } else if (command == PROFILE) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("PROFILE", contact.getId());
        } else if (command == CLOSE) {
            MainCanvas.chatListScreen.removeChat(chat);
        } else if (command == FILE) {
            new FileBrowser(FileBrowser.CHAT_MODE).show();
        }
        invalidate();
    }
}
