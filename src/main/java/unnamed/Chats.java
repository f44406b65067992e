package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.AlertType;

/**
 * Opening chats and taking in the messages that arrive for them.
 */
final class Chats {
    /**
     * Opens the chat with a contact, adding it to the chat list when it is new; select brings the
     * chat window up. An invite or challenge kept for the contact is shown now.
     */
    static void openChat(Contact contact, boolean select) {
        MainCanvas.ensureChatWindow();
        MainCanvas.chatListScreen.addChat(contact, false);
        ChatEntry entry = MainCanvas.chatListScreen.getChat(contact.getId(), contact.getProtocol());
        entry.unread = 0;
        MainCanvas.chatWindowScreen.setChat(entry);
        if (select) {
            MainCanvas.showChatWindow();
        }
        if (entry.invitePending) {
            entry.invitePending = false;
            MainCanvas.showInviteDialog(entry.inviter, entry.gameType);
        } else if (entry.challengePending) {
            entry.challengePending = false;
            MainCanvas.showChallengeDialog(entry.inviter, entry.gameType);
        }
    }

    /**
     * A message from a user, or from a group when groupId is above 0. A chat that is not on
     * screen counts it as unread and the notification bar, vibration and sound announce it.
     */
    static void receive(String from, String text, long groupId, byte protocol) {
        if (MainCanvas.chatListScreen == null) {
            return;
        }
        String key = groupId > 0 ? "#" + groupId : from;
        ContactListScreen list = protocol == 1 ? MainCanvas.yahooListBase : MainCanvas.olaListBase;
        Entry known = list == null ? null : list.getBuddyList().find(key);
        if (known instanceof Contact) {
            MainCanvas.chatListScreen.addChat((Contact) known, false);
        }
        ChatEntry entry = MainCanvas.chatListScreen.getChat(key, protocol);
        entry.contact.groupId = groupId;
        entry.lines.add(from + ": " + text);
        MainCanvas.refreshLists();
        if (MainCanvas.getCurrentScreen() == MainCanvas.chatWindowScreen && MainCanvas.chatWindowScreen.chat == entry) {
            MainCanvas.chatWindowScreen.invalidate();
            return;
        }
        entry.unread++;
        Entry sender = list == null ? null : list.getBuddyList().find(from);
        if (list != null) {
            list.showRecent(from + ": " + text);
        }
        MainCanvas.showIconNotification(from + ": " + text, 0, sender instanceof Contact ? ((Contact) sender).avatar : 0);
        MainCanvas.vibrate(500);
        if (MainCanvas.soundEnabled) {
            AlertType.ALARM.playSound(OlaMEMIDlet.display);
        }
    }
}
