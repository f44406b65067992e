/*
 * A contact list screen built with type 0 and the Ola title.
 */
package unnamed;

/**
 * The main account's contacts.
 */
public final class OlaContactList extends ContactListScreen {
    public OlaContactList() {
        super((byte) 0);
        title = Texts.get().olaListTitle;
    }
}
