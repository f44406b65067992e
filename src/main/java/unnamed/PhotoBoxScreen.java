/*
 * Lists the given media items. Opening one stores the mediaId of every item in MainCanvas.urlList
 * and the chosen position in urlIndex, marks the viewer source as the box (1), and asks the
 * service for that photo behind a progress loading.
 */
package unnamed;

/**
 * The user's photo box; choosing a photo opens it in the photo viewer, where next and previous
 * go through the box.
 */
public final class PhotoBoxScreen extends BaseScreen {
    private static final int OPEN = 0, CLOSE = 1;
    private final EntryList photos;

    public PhotoBoxScreen(MediaItem[] items) {
        title = Texts.get().photoBoxTitle;
        photos = addList(items, OPEN);
        addMenu(Texts.get().select, OPEN);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    void back() {
        MainCanvas.closePhotoBox();
    }

    void runCommand(int command) {
        Entry[] items = photos.getItems();
        MediaItem photo = (MediaItem) photos.getSelected();
        // With nothing selected, OPEN does nothing.
        if (command == OPEN && photo != null) {
            // Example: with three photos and the second chosen, urlList holds three ids and
            // urlIndex becomes 1.
            MainCanvas.urlList = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                MainCanvas.urlList[i] = ((MediaItem) items[i]).mediaId;
                if (items[i] == photo) {
                    MainCanvas.urlIndex = i;
                }
            }
            MainCanvas.currentUrl = photo.mediaId;
            MediaScreen.currentMediaId = photo.mediaId;
            MediaScreen.currentMediaType = photo.mediaType;
            PhotoViewerScreen.setSource(1);
            MainCanvas.showProgressLoading(true);
            Client.getInstance().requestMedia(photo.mediaId);
        } else if (command == CLOSE) {
            MainCanvas.closePhotoBox();
        }
    }
}
