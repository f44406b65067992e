/*
 * Lists the avatars the user owns in a full-screen list; choosing the list row or the Use entry
 * sends SET_AVATAR with that item's id behind a loading dialog the user can cancel, and setItems
 * swaps in a new list.
 */
package unnamed;

/**
 * The avatars the user owns; choosing one makes it the user's avatar.
 */
public final class AvatarOwnerScreen extends BaseScreen {
    private static final int USE = 0, CLOSE = 1;
    private final EntryList items;

    public AvatarOwnerScreen(AvatarItem[] avatars) {
        title = Texts.get().avatarOwnerTitle;
        items = addList(avatars, USE);
        addMenu(Texts.get().useText, USE);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    public void setItems(AvatarItem[] avatars) {
        items.setItems(avatars);
        invalidate();
    }

    void back() {
        MainCanvas.closeAvatarOwner();
    }

    void runCommand(int command) {
        Entry item = items.getSelected();
        // With an empty list nothing is selected, so Use does nothing.
        if (command == USE && item != null) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("SET_AVATAR", item.getId());
        } else if (command == CLOSE) {
            MainCanvas.closeAvatarOwner();
        }
    }
}
