/*
 * Lists avatars for sale as MediaItems; Buy only opens a confirmation dialog, and its buy button
 * runs BUY_DONE on this screen, which sends BUY_AVATAR with the item's media id behind a loading
 * dialog.
 */
package unnamed;

/**
 * Avatars for sale, with their price in Ken; buying asks first.
 */
public final class AvatarShopScreen extends BaseScreen {
    /**
     * BUY_DONE has no menu entry and is reached only through the confirmation dialog's
     * ScreenAction.
     */
    private static final int BUY = 0, BUY_DONE = 1, OWNED = 2, CLOSE = 3;
    private final EntryList items;

    public AvatarShopScreen(MediaItem[] avatars) {
        title = Texts.get().avatarShopTitle;
        items = addList(avatars, BUY);
        addMenu(Texts.get().buyText, BUY);
        addMenu(Texts.get().avatarOwnerTitle, OWNED);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    void back() {
        MainCanvas.closeAvatarShop();
    }

    void runCommand(int command) {
        // The list holds only the MediaItems passed in; the selection is read again when BUY_DONE
        // runs.
        MediaItem item = (MediaItem) items.getSelected();
        if (command == BUY && item != null) {
            MainCanvas.showDialog(item.title + ": " + item.getInfo(), new String[]{Texts.get().buyText, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, BUY_DONE), MainCanvas.cancelAction}, 1);
        } else if (command == BUY_DONE && item != null) {
            MainCanvas.closeDialog();
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("BUY_AVATAR", item.mediaId);
        } else if (command == OWNED) {
            MainCanvas.showCancelableLoading();
            // Asks the service for the owned avatars, sending no fields.
            Client.getInstance().send("AVATARS", new String[0], null);
        } else if (command == CLOSE) {
            MainCanvas.closeAvatarShop();
        }
    }
}
