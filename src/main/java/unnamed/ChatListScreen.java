/*
 * Keeps the open chats as ChatEntry rows in one EntryList. Adding or removing a chat builds a new
 * array, puts it in the list and saves it through ChatSessionStore, so the stored set follows the
 * list. getChat finds a chat by user id regardless of letter case, or adds one; addChat can also
 * open the chat, and removing a chat clears the chat window if it shows that chat.
 */
package unnamed;

/**
 * The open chats ("curtChats"), with their unread counts; select opens one.
 */
public final class ChatListScreen extends BaseScreen {
    private static final int OPEN = 0, CLOSE = 1, CLOSE_ALL = 2;
    public final EntryList list;

    public ChatListScreen() {
        title = Texts.get().chatsTitle;
        list = addList(null, OPEN);
        addMenu(Texts.get().chatWindowTitle, OPEN);
        addMenu(Texts.get().closeChatText, CLOSE);
        addMenu(Texts.get().closeAllText, CLOSE_ALL);
    }

    /**
     * The chat with a user, made with a stand-in contact when it is not open yet.
     */
    public ChatEntry getChat(String userId, short protocol) {
        Entry[] chats = list.getEntries();
        for (int i = 0; i < chats.length; i++) {
            // The match ignores letter case, so "Ann" finds a chat opened for "ann".
            if (chats[i].getId().equalsIgnoreCase(userId)) {
                return (ChatEntry) chats[i];
            }
        }
        // A user with no open chat gets a Contact built from the id alone, with status -11
        // (offline, since it is outside 1 to 3), group 0 and the given protocol.
        Contact contact = new Contact();
        contact.setId(userId);
        contact.setName(userId);
        contact.displayName = userId;
        contact.userId = userId;
        contact.setStatus(-11);
        contact.setGroup((short) 0);
        contact.protocol = (byte) protocol;
        return add(contact);
    }

    public void addChat(Contact contact, boolean select) {
        Entry entry = list.find(contact.getId());
        if (entry == null) {
            entry = add(contact);
        }
        // With select false, the chat is only added to the list.
        if (select) {
            Chats.openChat(((ChatEntry) entry).contact, true);
        }
    }

    private ChatEntry add(Contact contact) {
        Entry[] chats = list.getEntries();
        // The new chat goes at the end: 2 open chats become 3 with the new one last.
        Entry[] more = new Entry[chats.length + 1];
        System.arraycopy(chats, 0, more, 0, chats.length);
        ChatEntry entry = new ChatEntry(contact);
        more[chats.length] = entry;
        list.setItems(more);
        // Every change is saved at once.
        ChatSessionStore.getInstance().saveOpenChats(more);
        invalidate();
        return entry;
    }

    void removeChat(ChatEntry entry) {
        Entry[] chats = list.getEntries();
        // The new array is one shorter, for the entry taken out; an empty list stays empty.
        Entry[] fewer = new Entry[Math.max(0, chats.length - 1)];
        for (int i = 0, j = 0; i < chats.length; i++) {
            if (chats[i] != entry && j < fewer.length) {
                fewer[j++] = chats[i];
            }
        }
        list.setItems(fewer);
        ChatSessionStore.getInstance().saveOpenChats(fewer);
        // The chat window stops showing a chat that has been closed.
        if (MainCanvas.chatWindowScreen != null && MainCanvas.chatWindowScreen.chat == entry) {
            MainCanvas.chatWindowScreen.setChat(null);
        }
        invalidate();
    }

    void runCommand(int command) {
        // Only ChatEntry rows are ever added, so the cast holds; CLOSE_ALL needs no selection and
        // goes through MainCanvas.resetChats.
        ChatEntry entry = (ChatEntry) list.getSelected();
        if (command == OPEN && entry != null) {
            Chats.openChat(entry.contact, true);
        } else if (command == CLOSE && entry != null) {
            removeChat(entry);
        } else if (command == CLOSE_ALL) {
            MainCanvas.resetChats();
        }
    }
}
