package unnamed;

/**
 * A contact of a list; groupId is above 0 for a group conversation, protocol 1 for the second
 * account's contacts.
 */
public final class Contact extends Buddy {
    public long groupId;
    public String displayName;
    public String userId;
    byte protocol;
    short group;

    public byte getProtocol() {
        return protocol;
    }

    public void setGroup(short group) {
        this.group = group;
    }

    public String getName() {
        return displayName != null && displayName.length() > 0 ? displayName : name;
    }
}
