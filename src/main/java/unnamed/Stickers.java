package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stickers are chat messages of the form "(sticker N)", drawn as cell N of the sticker sheet.
 */
final class Stickers {
    static final int SIZE = 32;
    private static Image sheet;

    static void load() {
        sheet = MainCanvas.loadImage(Stickers.class, "stickers", 0);
    }

    // the sticker number of a message, or -1 when it is plain text
    static int find(String text) {
        if (sheet == null || !text.startsWith("(sticker ") || !text.endsWith(")")) {
            return -1;
        }
        try {
            int number = Integer.parseInt(text.substring(9, text.length() - 1));
            return number >= 0 && (number + 1) * SIZE <= sheet.getWidth() ? number : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static void draw(Graphics graphics, int number, int x, int y) {
        graphics.drawRegion(sheet, number * SIZE, 0, SIZE, SIZE, 0, x, y, 0);
    }
}
