/*
 * Shows the room list, or, after a join, the current room's members above a chat panel;
 * Globals.currentRoom tells which. showRooms parses room lists and either opens this screen or
 * refreshes it. joined switches the list to members. receive adds chat lines and keeps the member
 * list in step with join and leave notices. closeChats leaves the room and restores the stored
 * room list.
 */
package unnamed;

/**
 * The public rooms: the list of rooms with their counts, and inside a room its members (ticked
 * for invites) and its chat in the panel.
 */
public final class PublicRoomScreen extends ContactListScreen {
    private static final int JOIN = 30, SAY = 31, SAY_DONE = 32, INVITE = 33, REFRESH = 34, LEAVE = 35, CLOSE = 36, GROUPS = 37;
    /**
     * The last room list received; closeChats shows it again.
     */
    private Room[] rooms;

    public PublicRoomScreen() {
        super((byte) 0);
        title = Texts.get().publicRoomTitle;
        // Selecting a row runs JOIN: on a room it joins, and on a member it opens a chat.
        buddies.onSelect = new ScreenAction(this, JOIN);
        clearMenu();
        addMenu(Texts.get().joinRoomText, JOIN);
        addMenu(Texts.get().sayText, SAY);
        addMenu(Texts.get().inviteText, INVITE);
        addMenu(Texts.get().refreshText, REFRESH);
        addMenu(Texts.get().leaveRoomText, LEAVE);
        addMenu(Texts.get().closeLabel, CLOSE);
        addMenu(Texts.get().vipGroupsText, GROUPS);
    }

    /**
     * Rooms sent as fields id, name, users, limit, count; a new list opens the rooms tab, a
     * later one refreshes its counts.
     */
    static void showRooms(String[] f) {
        // Each room takes five fields and any leftover fields are ignored, so 11 fields make two
        // rooms. A non-numeric count throws NumberFormatException.
        Room[] rooms = new Room[f.length / 5];
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = new Room();
            rooms[i].id = f[5 * i];
            rooms[i].name = f[5 * i + 1];
            rooms[i].userCount = Integer.parseInt(f[5 * i + 2]);
            rooms[i].max = Integer.parseInt(f[5 * i + 3]);
            rooms[i].count = Integer.parseInt(f[5 * i + 4]);
            rooms[i].status = 1;
        }
        PublicRoomScreen screen = MainCanvas.publicRoomScreen;
        if (screen == null) {
            MainCanvas.showPublicRooms(rooms);
            // The first list creates the screen through MainCanvas and then stores the rooms on
            // it.
            MainCanvas.publicRoomScreen.rooms = rooms;
            return;
        }
        for (int i = 0; i < rooms.length; i++) {
            // For later lists, the parsed counts are copied into the values the rows show.
            rooms[i].setVisible(true);
            rooms[i].setShownCount(rooms[i].getUserCount());
            rooms[i].setLimit(rooms[i].getMax());
            rooms[i].setTotal(rooms[i].getCount());
            rooms[i].setCapacity(rooms[i].getMax());
        }
        screen.rooms = rooms;
        // Inside a room the list shows members, so new rooms replace it only when no room is open;
        // closeChats shows them after leaving.
        if (Globals.currentRoom == null) {
            screen.getBuddyList().setRooms(rooms);
        }
        MainCanvas.closeFinishedDialogs();
        screen.invalidate();
    }

    // the room was entered: fields room, then its members
    void joined(String[] f) {
        Globals.currentRoom = f[0];
        // The name is looked up while the list still shows rooms, before setItems replaces them
        // with members. An unknown id becomes the title itself.
        Entry room = getBuddyList().find(f[0]);
        title = room == null ? f[0] : room.getName();
        // Every field after the room id is a member id.
        Contact[] members = new Contact[f.length - 1];
        for (int i = 0; i < members.length; i++) {
            members[i] = member(f[i + 1]);
        }
        getChatPanel().clear();
        getChatPanel().setActive(true);
        getBuddyList().setItems(members);
        refresh();
    }

    private static Contact member(String id) {
        Contact member = new Contact();
        member.setId(id);
        member.setName(id);
        member.userId = id;
        member.setStatus(1);
        return member;
    }

    void receive(String room, String from, String text) {
        // Lines for any other room are dropped.
        if (room.equals(Globals.currentRoom)) {
            getChatPanel().add(from + ": " + text);
            if (from.equals("*")) {
                // the service's "user +" and "user -": a member joined or left
                String user = text.substring(0, text.length() - 2);
                Entry[] shown = getBuddyList().getItems();
                // The one extra slot leaves room for a joining member.
                Entry[] kept = new Entry[shown.length + 1];
                int count = 0;
                for (int i = 0; i < shown.length; i++) {
                    // Matching ignores case, so a "+" for a member already shown replaces that row
                    // instead of adding a second one.
                    if (!shown[i].getId().equalsIgnoreCase(user)) {
                        kept[count++] = shown[i];
                    }
                }
                if (text.endsWith("+")) {
                    kept[count++] = member(user);
                }
                Entry[] members = new Entry[count];
                System.arraycopy(kept, 0, members, 0, count);
                getBuddyList().setItems(members);
            }
            invalidate();
        }
    }

    public void refresh() {
        // Example: height 320, topOffset 20, softkeyHeight 30 and an active panel 100 high leave
        // 170 pixels for the list.
        buddies.height = height - topOffset - softkeyHeight - (getChatPanel().active ? getChatPanel().height : 0);
        invalidate();
    }

    // leaves the room the user is in
    public void closeChats() {
        // LEAVE_ROOM is sent only while in a room; once currentRoom is null, a second call sends
        // nothing.
        if (Globals.currentRoom != null) {
            Client.getInstance().send("LEAVE_ROOM", Globals.currentRoom);
            Globals.currentRoom = null;
        }
        title = Texts.get().publicRoomTitle;
        getBuddyList().setRooms(rooms);
        getChatPanel().setActive(false);
        refresh();
    }

    void runCommand(int command) {
        Entry row = buddies.getSelected();
        if (command == JOIN && row instanceof Room) {
            // the service decides: a full room answers with its notice
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("JOIN_ROOM", row.getId());
        } else if (command == JOIN && row instanceof Contact) {
            Chats.openChat((Contact) row, true);
        } else if (command == SAY && Globals.currentRoom != null) {
            MainCanvas.showDialog(Globals.currentRoom, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, SAY_DONE), MainCanvas.cancelAction}, 4);
        } else if (command == SAY_DONE) {
            // Empty text, or having left the room meanwhile, sends nothing; the dialog closes
            // either way.
            String text = MainCanvas.inputField.getText();
            MainCanvas.closeDialog();
            if (text.length() > 0 && Globals.currentRoom != null) {
                Client.getInstance().send("ROOM_MSG", new String[]{Globals.currentRoom, text}, null);
            }
        } else if (command == INVITE) {
            // Inviting needs ticked members; when none are ticked, a hint is shown and no dialog
            // opens.
            if (MainCanvas.getSelectedContacts() == null) {
                MainCanvas.showMessage(Texts.get().tickFirstText);
                return;
            }
            MainCanvas.showDialog(Texts.get().inviteText, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{MainCanvas.sendInviteAction, MainCanvas.cancelAction}, 23);
        } else if (command == REFRESH) {
            // The lists are refreshed and a fresh room list is requested behind a cancelable
            // loading.
            MainCanvas.refreshLists();
            MainCanvas.showCancelableLoading();
            Client.getInstance().requestRoomList(null, (short) 0);
        } else if (command == LEAVE) {
            closeChats();
        } else if (command == GROUPS) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().requestGroups();
        } else if (command == CLOSE) {
            // The room is left before the tab closes.
            closeChats();
            MainCanvas.closePublicRooms();
        }
    }
}
