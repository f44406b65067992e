/*
 * Draws a user's avatar above five centred text lines and offers chat, the user's page, a call and
 * close. The avatar comes from the given bytes. When they fail to decode, the avatar number the
 * contact list holds for the user is drawn instead. Chat builds a new Contact from the user name
 * and display name. Page asks the service for the user's page behind a cancelable loading, and
 * Call dials the numeric user id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A user's profile: avatar, names, status text and number; the number can be called.
 */
public final class ProfileScreen extends BaseScreen {
    private static final int CHAT = 0, PAGE = 1, CALL = 2, CLOSE = 3;
    private final String userName;
    private final String[] lines;
    private final long userId;
    private Image avatar;
    // the avatar number the contact list draws for the user
    private final int avatarNumber;

    public ProfileScreen(String userName, String displayName, String statusText, long userId, byte[] avatarData, byte type) {
        this.userName = userName;
        this.userId = userId;
        Entry contact = MainCanvas.olaListBase == null ? null : MainCanvas.olaListBase.getBuddyList().find(userName);
        // Zero when there is no contact list or when the name matches no Buddy entry.
        avatarNumber = contact instanceof Buddy ? ((Buddy) contact).avatar : 0;
        title = Texts.get().profileTitle;
        // The lines are display name, user name, status, user id and a VIP note that stays empty
        // unless type is 1.
        lines = new String[]{displayName, userName, statusText, String.valueOf(userId),
                type == 1 ? Texts.get().vipText : ""};
        try {
            // Any failure, such as null or undecodable bytes, leaves avatar null and brings in the
            // drawn fallback.
            avatar = Image.createImage(avatarData, 0, avatarData.length);
        } catch (Exception e) {
            avatar = null;
        }
        addMenu(Texts.get().chatWindowTitle, CHAT);
        addMenu(Texts.get().meScreenTitle, PAGE);
        addMenu(Texts.get().callText, CALL);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    protected void drawContent(Graphics graphics) {
        int y = topOffset + 6;
        if (avatar != null) {
            graphics.drawImage(avatar, width / 2, y, Graphics.TOP | Graphics.HCENTER);
            // Example: with topOffset 20, a 48-pixel avatar starts the text at y = 26 + 48 + 4 =
            // 78.
            y += avatar.getHeight() + 4;
        } else {
            AvatarPainter.getInstance().draw(graphics, avatarNumber, width / 2 - AvatarPainter.SIZE / 2, y, 0);
            y += AvatarPainter.SIZE + 4;
        }
        TextDrawer.normal.setColor(Globals.nightMode ? 0xffffff : 0);
        for (int i = 0; i < lines.length; i++) {
            TextDrawer.normal.drawString(graphics, lines[i], width / 2, y, 1);
            // Each line moves down by the font height plus 2 pixels.
            y += TextDrawer.normal.getHeight() + 2;
        }
    }

    void back() {
        MainCanvas.closeProfile();
    }

    void runCommand(int command) {
        if (command == CHAT) {
            Contact contact = new Contact();
            contact.setId(userName);
            contact.setName(lines[0]);
            // lines[0] holds the display name passed to the constructor.
            contact.displayName = lines[0];
            contact.userId = userName;
            Chats.openChat(contact, true);
        } else if (command == PAGE) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().requestMeScreen(userName, 0, false);
        } else if (command == CALL) {
            new PhoneDialer(String.valueOf(userId)).start();
        } else if (command == CLOSE) {
            MainCanvas.closeProfile();
        }
    }
}
