package unnamed;

/**
 * The open chats kept in the record store; the first name is their owner.
 */
final class ChatSessionStore {
    private static ChatSessionStore instance;

    static ChatSessionStore getInstance() {
        if (instance == null) {
            instance = new ChatSessionStore();
        }
        return instance;
    }

    String[] loadOpenChats() {
        return Settings.readStore("chats");
    }

    void saveOpenChats(Entry[] chats) {
        String[] names = new String[chats.length + 1];
        names[0] = MainCanvas.currentUser;
        for (int i = 0; i < chats.length; i++) {
            names[i + 1] = chats[i].getId();
        }
        Settings.writeStore("chats", names);
    }
}
