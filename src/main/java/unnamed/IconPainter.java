/*
 * Draws either a cell of the MainCanvas small-icon sheet or a status mark built from shapes.
 * drawIcon finds the cell from an index laid out 13 to a row. drawStatusIcon draws a 12-pixel dot
 * in the colour of the mark or status, an envelope for -4 and a triangle for -12, after shifting x
 * and y for bottom and right anchors.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws icons from the small icon sheet (13 icons a row) and the status marks. Negative ids are
 * status marks: -1 online, -2 away, -3 busy, -4 message, -5 notice, -12 the pointing hand of hints;
 * 0 and above are contact statuses (0 offline).
 */
final class IconPainter {
    private static final int SIZE = 12;

    static void drawIcon(Graphics graphics, int index, int x, int y, int anchor) {
        Image sheet = MainCanvas.smallIcons;
        int size = MainCanvas.smallIconSize;
        // Nothing is drawn until the sheet is loaded and its icon size is known.
        if (sheet == null || size == 0) {
            return;
        }
        // e.g. index 29 is column 3 of row 2, so with 16-pixel icons the cell starts at (48, 32).
        // Rows below the sheet's height are skipped.
        int column = index % 13;
        int row = index / 13;
        if ((row + 1) * size > sheet.getHeight()) {
            return;
        }
        graphics.drawRegion(sheet, column * size, row * size, size, size, 0, x, y, anchor);
    }

    static void drawStatusIcon(Graphics graphics, int icon, int x, int y, int anchor) {
        // Only bottom and right anchors are applied, by moving the origin back by the icon size;
        // other anchor bits leave it at the top left.
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= SIZE;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= SIZE;
        }
        int color;
        switch (icon) {
            case -1:
                color = 0x33cc33;
                break;
            case -2:
                color = 0xffcc00;
                break;
            case -3:
                color = 0xee3333;
                break;
            case -4:
                color = 0x3377ee;
                break;
            case -5:
                color = 0xff8800;
                break;
            // -12 is a dark upward triangle instead of a dot.
            case -12:
                graphics.setColor(0x333333);
                graphics.fillTriangle(x + SIZE / 2, y, x, y + SIZE, x + SIZE, y + SIZE);
                return;
            default:
                color = statusColor(icon);
                break;
        }
        graphics.setColor(color);
        // -4 is an envelope: a filled bar with a white V drawn across it.
        if (icon == -4) {
            graphics.fillRect(x, y + 2, SIZE, SIZE - 4);
            graphics.setColor(0xffffff);
            graphics.drawLine(x, y + 2, x + SIZE / 2, y + SIZE / 2);
            graphics.drawLine(x + SIZE / 2, y + SIZE / 2, x + SIZE - 1, y + 2);
            return;
        }
        graphics.fillArc(x, y, SIZE, SIZE, 0, 360);
    }

    // 1 online, 2 away, 3 busy; anything else is offline
    static int statusColor(int status) {
        // Also used for every icon not matched above, so an unknown negative mark is drawn grey.
        switch (status) {
            case 1:
                return 0x33cc33;
            case 2:
                return 0xffcc00;
            case 3:
                return 0xee3333;
            default:
                return 0xaaaaaa;
        }
    }
}
