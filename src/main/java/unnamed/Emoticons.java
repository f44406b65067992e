package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The smileys a chat line may hold, drawn from the emoticon sheet (one 12-pixel icon per code).
 */
final class Emoticons {
    static final String[] codes = {":)", ":(", ":D", ";)", ":P", ":O", ":*", "<3"};
    private static Image sheet;

    static void load() {
        sheet = MainCanvas.loadImage(Emoticons.class, "emoticons", 0);
    }

    /**
     * Draws the icons of the codes found in text from x on, and returns the width used.
     */
    static int drawCodes(Graphics graphics, String text, int x, int y) {
        int used = 0;
        for (int i = 0; i < codes.length && sheet != null; i++) {
            if (text.indexOf(codes[i]) >= 0) {
                graphics.drawRegion(sheet, i * 12, 0, 12, 12, 0, x + used, y, 0);
                used += 13;
            }
        }
        return used;
    }
}
