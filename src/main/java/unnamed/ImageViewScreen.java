/*
 * Shows one image centred on black, and keeps the screen that was current when it was built so
 * back can return to it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One picture on the whole screen; back returns to the screen before it.
 */
public final class ImageViewScreen extends BaseScreen {
    private final Image image;
    private final BaseScreen previous;

    public ImageViewScreen(Image image) {
        this.image = image;
        // Taken at construction, so the screen must be built before it is made current.
        previous = MainCanvas.getCurrentScreen();
        title = Texts.get().viewImageTitle;
    }

    protected void drawContent(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, width, height);
        graphics.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    void back() {
        // Clears MainCanvas's reference to this viewer before putting back the earlier screen.
        MainCanvas.imageViewerScreen = null;
        MainCanvas.setCurrentScreen(previous, true);
    }
}
