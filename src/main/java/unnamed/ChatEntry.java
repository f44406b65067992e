package unnamed;

/**
 * An open chat: its contact, its lines and what is waiting to be shown when it opens.
 */
public final class ChatEntry extends Entry {
    public boolean invitePending;
    public boolean challengePending;
    public short gameType;
    public String inviter;
    final Contact contact;
    final ItemList lines = new ItemList();
    int unread;

    ChatEntry(Contact contact) {
        this.contact = contact;
        id = contact.getId();
        name = contact.getName();
    }

    String getInfo() {
        return unread > 0 ? "(" + unread + ")" : "";
    }
}
