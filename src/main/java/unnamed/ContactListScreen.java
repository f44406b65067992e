/*
 * Parses the service's contact fields into group rows and contacts, then `refresh` rebuilds the
 * visible rows: each group followed by its contacts, offline ones only when showOffline is set.
 * The list's height shrinks while the bottom chat panel is active. `runCommand` acts on the
 * selected row; the move and add dialogs come back through the MOVE_DONE and ADD_DONE commands.
 * `closeChats` removes the open chats of this screen's protocol from the chat list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A contact list: group rows with their contacts under them. Select opens a chat; '*' ticks a
 * contact for an invite. The chat panel at the bottom shows the latest messages.
 */
public class ContactListScreen extends BaseScreen {
    /**
     * Menu and dialog command ids. MOVE_DONE and ADD_DONE are not on the menu; the dialogs' OK
     * buttons send them.
     */
    static final int CHAT = 0, PROFILE = 1, PAGE = 2, MOVE = 3, MOVE_DONE = 4, ADD = 5, ADD_DONE = 6, MENU = 7;
    final byte protocol;
    final EntryList buddies;
    // the groups, with the cursor on the group of the contact under the list's cursor
    private final EntryList groups = new EntryList(0, 0, 0, 0);
    /**
     * Every contact, including offline ones that `refresh` may hide. Each contact's group is an
     * index into `groups`.
     */
    private Contact[] contacts = new Contact[0];
    private final ChatPanel chatPanel;

    ContactListScreen(byte protocol) {
        this.protocol = protocol;
        // The chat panel is three text lines plus 4 pixels high.
        int panelHeight = 3 * TextDrawer.normal.getHeight() + 4;
        buddies = new EntryList(0, topOffset, width, height - topOffset - softkeyHeight);
        buddies.tickable = true;
        buddies.onSelect = new ScreenAction(this, CHAT);
        chatPanel = new ChatPanel(0, height - softkeyHeight - panelHeight, width, panelHeight);
        // The panel stays hidden until `showRecent` gets its first message.
        chatPanel.setActive(false);
        addWidget(buddies);
        addWidget(chatPanel);
        buddies.setFocused(true);
        addMenu(Texts.get().chatWindowTitle, CHAT);
        addMenu(Texts.get().profileTitle, PROFILE);
        addMenu(Texts.get().meScreenTitle, PAGE);
        addMenu(Texts.get().moveToGroupLabel, MOVE);
        addMenu(Texts.get().addContactText, ADD);
        addMenu(Texts.get().mainMenuText, MENU);
    }

    public void refresh() {
        ItemList rows = new ItemList();
        Entry[] groupRows = groups.getItems();
        // Contacts are matched to group rows by index. A contact whose group is outside
        // 0..groupCount-1 is never listed.
        for (int g = 0; g < groupRows.length; g++) {
            rows.add(groupRows[g]);
            for (int i = 0; i < contacts.length; i++) {
                if (contacts[i].group == g && (Globals.showOffline || contacts[i].isOnline())) {
                    rows.add(contacts[i]);
                }
            }
        }
        Entry[] items = new Entry[rows.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (Entry) rows.get(i);
        }
        buddies.setItems(items);
        // While the panel is active, the list ends above it instead of overlapping it.
        buddies.height = height - topOffset - softkeyHeight - (chatPanel.active ? chatPanel.height : 0);
        invalidate();
    }

    /**
     * Fields: protocol, group count, the groups (name, type), then each contact (id, name,
     * status, status text, group, avatar, group chat id).
     */
    void setContacts(String[] f) {
        // Example: with f = [p, "2", "Friends", "0", "Work", "1", …], contact data starts at index
        // 6. 20 fields give (20 - 6) / 7 = 2 contacts; an incomplete final group of fields is
        // dropped by the integer division.
        int groupCount = Integer.parseInt(f[1]);
        Entry[] groupRows = new Entry[groupCount];
        for (int g = 0; g < groupCount; g++) {
            groupRows[g] = new Entry();
            // The group's index goes into the row id after "g", which `getGroup` parses back.
            groupRows[g].id = "g" + g;
            groupRows[g].name = f[2 + 2 * g];
            groupRows[g].type = Integer.parseInt(f[3 + 2 * g]);
        }
        groups.setItems(groupRows);
        int from = 2 + 2 * groupCount;
        contacts = new Contact[(f.length - from) / 7];
        for (int i = 0; i < contacts.length; i++) {
            int at = from + 7 * i;
            Contact contact = new Contact();
            contact.setId(f[at]);
            contact.setName(f[at + 1]);
            contact.displayName = f[at + 1];
            contact.userId = f[at];
            contact.setStatus(Integer.parseInt(f[at + 2]));
            contact.statusText = f[at + 3];
            contact.setGroup(Short.parseShort(f[at + 4]));
            contact.avatar = Integer.parseInt(f[at + 5]);
            contact.groupId = Long.parseLong(f[at + 6]);
            // The protocol comes from this screen; f[0] is never read.
            contact.protocol = protocol;
            contacts[i] = contact;
        }
        refresh();
    }

    void setPresence(String id, int status, String statusText) {
        for (int i = 0; i < contacts.length; i++) {
            // Ids are compared ignoring case, and every match is updated.
            if (contacts[i].getId().equalsIgnoreCase(id)) {
                contacts[i].setStatus(status);
                contacts[i].statusText = statusText;
            }
        }
        refresh();
    }

    public void closeChats() {
        ChatListScreen chats = MainCanvas.chatListScreen;
        // With no chat list yet, there is nothing to close.
        Entry[] open = chats == null ? new Entry[0] : chats.list.getEntries();
        for (int i = 0; i < open.length; i++) {
            if (((ChatEntry) open[i]).contact.protocol == protocol) {
                chats.removeChat((ChatEntry) open[i]);
            }
        }
    }

    public ChatPanel getChatPanel() {
        return chatPanel;
    }

    public EntryList getBuddyList() {
        return buddies;
    }

    public EntryList getGroup() {
        Entry row = buddies.getSelected();
        if (row instanceof Contact) {
            // A contact row moves the group cursor to its group index; a group row uses the number
            // after "g" in its id.
            groups.setCursor(((Contact) row).group);
        } else if (row != null && groups.find(row.getId()) != null) {
            groups.setCursor(Integer.parseInt(row.getId().substring(1)));
        }
        return groups;
    }

    // a message for the panel, which opens when the first one comes
    void showRecent(String line) {
        // Adding the line resets the panel's scroll, activating it makes it visible, and refresh
        // shortens the list to make room.
        chatPanel.add(line);
        chatPanel.setActive(true);
        refresh();
    }

    Contact selectedContact() {
        Entry row = buddies.getSelected();
        return row instanceof Contact ? (Contact) row : null;
    }

    void runCommand(int command) {
        Contact contact = selectedContact();
        if (command == CHAT && contact != null) {
            Chats.openChat(contact, true);
        } else if (command == PROFILE && contact != null) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("PROFILE", contact.getId());
        } else if (command == PAGE && contact != null) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().requestMeScreen(contact.getId(), 0, false);
        } else if (command == MOVE && contact != null) {
            MainCanvas.currentListScreen = this;
            MainCanvas.showDialog(contact.getName(), new String[]{Texts.get().okText, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, MOVE_DONE), MainCanvas.cancelAction}, 2);
        } else if (command == MOVE_DONE && contact != null) {
            MainCanvas.closeDialog();
            // The target group is the name currently chosen in the dialog's choice list.
            Client.getInstance().send("MOVE_CONTACT", new String[]{contact.getId(), MainCanvas.choiceList.getName()}, null);
        } else if (command == ADD) {
            MainCanvas.showDialog(Texts.get().addContactText, new String[]{Texts.get().okText, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, ADD_DONE), MainCanvas.cancelAction}, 3);
        } else if (command == ADD_DONE) {
            // The id is read before the dialog closes. An empty id closes the dialog without
            // sending anything.
            String id = MainCanvas.inputField.getText().trim();
            MainCanvas.closeDialog();
            if (id.length() > 0) {
                Client.getInstance().send("ADD_CONTACT", new String[]{id, MainCanvas.choiceList.getName()}, null);
            }
        } else if (command == MENU) {
            MainCanvas.showSideScreen();
        }
    }

    protected void drawContent(Graphics graphics) {
        // Until any rows arrive, a loading text is centred on the screen.
        if (buddies.items.length == 0) {
            TextDrawer.normal.setColor(0x888888);
            TextDrawer.normal.drawString(graphics, Texts.get().loadingText, width / 2, height / 2, 1);
        }
    }
}
