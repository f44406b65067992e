/*
 * Decodes Globals.imageBytes into a static image and draws it centred in the content area, or
 * draws the file access error when decoding failed. Next and Previous pass to MainCanvas. Save
 * wraps the raw bytes in a MediaItem, keeps the bytes in Settings.saveData and opens the media
 * form.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The "viewImage" tab: the photo the service sent last (Globals.imageBytes). mode 2 shows a
 * photo of ownerName's; source tells where it came from (0 a link, 1 the photo box).
 */
public final class PhotoViewerScreen extends BaseScreen {
    private static final int NEXT = 0, PREVIOUS = 1, SAVE = 2, CLOSE = 3;
    static int mode;
    static String ownerName;
    /**
     * It is static, so the last decoded image is shared by every viewer until the next load.
     */
    static Image lastImage;
    /**
     * Set through setSource before a photo is requested; PhotoBoxScreen sets 1.
     */
    private static int source;
    boolean embedded;
    private byte[] data;

    public PhotoViewerScreen(String name) {
        title = name;
        addMenu(Texts.get().nextText, NEXT);
        addMenu(Texts.get().previousText, PREVIOUS);
        addMenu(Texts.get().save, SAVE);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    static void setSource(int from) {
        source = from;
    }

    // takes the photo that arrived for name
    void load(String name) {
        title = name;
        data = Globals.imageBytes;
        try {
            // Any exception leaves lastImage null and so brings up the error text; this includes
            // the NullPointerException from data.length when imageBytes is null.
            lastImage = Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            lastImage = null;
        }
    }

    void start() {
        // True only for a photo from the box while MainCanvas.photoBoxScreen is null.
        embedded = source == 1 && MainCanvas.photoBoxScreen == null;
        invalidate();
    }

    protected void drawContent(Graphics graphics) {
        if (lastImage != null) {
            // Example: height 320, topOffset 20 and softkeyHeight 30 put the centre at y = 20 +
            // 270 / 2 = 155.
            graphics.drawImage(lastImage, width / 2, topOffset + (height - topOffset - softkeyHeight) / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            TextDrawer.normal.setColor(0x888888);
            TextDrawer.normal.drawString(graphics, Texts.get().fileAccessError, width / 2, height / 2, 1);
        }
    }

    void back() {
        MainCanvas.closePhotoViewer();
    }

    void runCommand(int command) {
        if (command == NEXT) {
            MainCanvas.nextMedia();
        } else if (command == PREVIOUS) {
            MainCanvas.previousMedia();
        } else if (command == SAVE && data != null) {
            MediaItem item = new MediaItem();
            // Without a current media id, the title serves as both id and url.
            item.mediaId = MediaScreen.currentMediaId == null ? title : MediaScreen.currentMediaId;
            item.title = title;
            item.url = item.mediaId;
            item.size = data.length;
            Settings.saveData = data;
            MainCanvas.showMediaForm(item);
        } else if (command == CLOSE) {
            MainCanvas.closePhotoViewer();
        }
    }
}
