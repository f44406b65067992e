/*
 * Shows one media item from bytes: if they decode as an image it is drawn centred, otherwise a
 * play state and the size in KB are shown. Commands take the type from the decoded image (1) or
 * from the static currentMediaType. Commands play or pause the player, move to the next or
 * previous media, save through MediaForm with the bytes left in Settings.saveData, or send the
 * bytes to a chat picked in a dialog. destroy closes the player before the base cleanup.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * A photo, video or sound: the picture when the data is one, and its player. A file from the
 * phone can be sent into a chat; the service's media can be saved and browsed with next and
 * previous.
 */
public final class MediaScreen extends BaseScreen {
    private static final int PLAY = 0, NEXT = 1, PREVIOUS = 2, SAVE = 3, SEND = 4, SEND_DONE = 5, CLOSE = 6, VIEW = 7;
    static Image cachedImage;
    static Image cachedPreview;
    static String currentMediaId;
    static int currentMediaType;
    // the service's media on screen, null for a file of the phone
    String mediaId;
    String mediaTitle;
    public Player player;
    private final byte[] data;
    private Image image;

    public MediaScreen(byte[] data, boolean editable) {
        this.data = data;
        title = Texts.get().mediaTitle;
        try {
            // A failed decode, such as sound or video bytes, throws and is caught, so image stays
            // null, cachedImage is cleared and no view entry is added.
            image = cachedImage = Image.createImage(data, 0, data.length);
            addMenu(Texts.get().viewImageTitle, VIEW);
        } catch (Exception e) {
            cachedImage = null;
        }
        addMenu(Texts.get().playText, PLAY);
        addMenu(Texts.get().nextText, NEXT);
        addMenu(Texts.get().previousText, PREVIOUS);
        // Save is offered only for media that is not editable.
        if (!editable) {
            addMenu(Texts.get().save, SAVE);
        }
        addMenu(Texts.get().sendChatText, SEND);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    protected void drawContent(Graphics graphics) {
        int middle = topOffset + (height - topOffset - softkeyHeight) / 2;
        if (image != null) {
            graphics.drawImage(image, width / 2, middle, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        TextDrawer.normal.setColor(Globals.nightMode ? 0xffffff : 0);
        String state = player != null && player.getState() == Player.STARTED ? Texts.get().playText : Texts.get().mediaTitle;
        TextDrawer.normal.drawString(graphics, state, width / 2, middle, 1);
        if (data != null) {
            TextDrawer.normal.drawString(graphics, data.length / 1024 + " KB", width / 2, middle + TextDrawer.normal.getHeight(), 1);
        }
    }

    public void destroy() {
        if (player != null) {
            player.close();
            player = null;
        }
        super.destroy();
    }

    void back() {
        runCommand(CLOSE);
    }

    void runCommand(int command) {
        int type = image != null ? 1 : currentMediaType;
        // With no player, no image and some data, the bytes are handed to ChatConnection again, as
        // video for type 2 and as sound otherwise.
        if (command == PLAY && player == null && image == null && data != null) {
            // nothing plays yet (the host refused before): try again
            if (type == 2) {
                ChatConnection.getInstance().playVideo(data, false);
            } else {
                ChatConnection.getInstance().playSound(data, false);
            }
        } else if (command == PLAY && player != null) {
            // Toggles between stop and start by the player's state; a failing call shows the
            // platform error message.
            try {
                if (player.getState() == Player.STARTED) {
                    player.stop();
                } else {
                    player.start();
                }
            } catch (Exception e) {
                MainCanvas.showMessage(Texts.get().platformError);
            }
        } else if (command == NEXT) {
            MainCanvas.nextMedia();
        } else if (command == PREVIOUS) {
            MainCanvas.previousMedia();
        } else if (command == SAVE && data != null) {
            MediaItem item = new MediaItem();
            item.mediaId = mediaId == null ? "" : mediaId;
            item.title = mediaId == null ? Texts.get().mediaTitle : mediaTitle;
            item.url = item.mediaId;
            item.size = data.length;
            item.mediaType = type;
            // saveData is set before the form opens, and the form's save stores it in the phone.
            Settings.saveData = data;
            MainCanvas.showMediaForm(item);
        } else if (command == SEND && data != null && MainCanvas.chatListScreen != null) {
            MainCanvas.showDialog(Texts.get().sendChatText, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, SEND_DONE), MainCanvas.cancelAction}, 10);
        } else if (command == SEND_DONE) {
            // The chosen chat is read before closeDialog.
            ChatEntry chat = (ChatEntry) MainCanvas.choiceList.getValue();
            MainCanvas.closeDialog();
            // Type 0 is sent as 1 with an empty caption, and then the chat opens.
            sendFile(chat.contact, data, type == 0 ? 1 : type, "");
            Chats.openChat(chat.contact, true);
        } else if (command == VIEW) {
            MainCanvas.showImage(data);
        } else if (command == CLOSE) {
            MainCanvas.closeMediaScreen();
            // After closing, the selected tab's screen returns, or the login screen when there are
            // no tabs.
            if (MainCanvas.tabScreen != null) {
                MainCanvas.setCurrentScreen(MainCanvas.tabScreen.getSelectedScreen(), false);
            } else {
                MainCanvas.showLoginScreen(true);
            }
        }
    }

    // A file for a chat: the service keeps it and sends the contact a link to it.
    static void sendFile(Contact contact, byte[] data, int type, String caption) {
        // The bytes go as the request's data with the contact id, type and caption; the user's own
        // line is added to the chat locally.
        Client.getInstance().send("FILE", new String[]{contact.getId(), String.valueOf(type), caption}, data);
        ChatEntry chat = MainCanvas.chatListScreen.getChat(contact.getId(), contact.getProtocol());
        chat.lines.add(MainCanvas.currentUser + ": " + Texts.get().fileSentText);
    }
}
