/*
 * Draws and edits an integer slider from 0 to max. Keys -3 and -4 step it down and up, and a touch
 * maps its x offset onto the range. Paint draws the track, an 8-pixel thumb and the number to the
 * right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A value from 0 to max chosen with left and right or by touching the bar.
 */
public final class ScrollBar extends Widget {
    int value;
    int max = 10;

    public ScrollBar(int x, int y) {
        originX = x;
        originY = y;
        width = 50;
        height = 12;
    }

    boolean wantsKey(int keyCode) {
        // Only these two key codes are claimed by the bar.
        return keyCode == -3 || keyCode == -4;
    }

    public void handleKey(int keyCode) {
        if (keyCode == -3 && value > 0) {
            value--;
        } else if (keyCode == -4 && value < max) {
            value++;
        }
    }

    public void handlePointer(int x, int y) {
        // Maps the touch across the bar's width. With max 10, a touch 25 pixels past the origin
        // gives 25*10/49 = 5, and the result is clamped to 0..max.
        value = Math.max(0, Math.min(max, (x - originX) * max / (width - 1)));
    }

    void paint(Graphics graphics) {
        if (focused) {
            drawFocus(graphics, originX - 2, originY - 2, width + 4, height + 4);
        }
        graphics.setColor(0xffffff);
        graphics.fillRect(originX, originY + height / 2 - 2, width, 4);
        // The thumb travels over the width minus its own 8 pixels, so at max it ends flush with
        // the track: 10*42/10 = 42.
        int thumb = originX + value * (width - 8) / max;
        if (focused) {
            graphics.setColor(MainCanvas.colorRamp[10]);
        } else {
            graphics.setColor(0x666666);
        }
        graphics.fillRect(thumb, originY, 8, height);
        TextDrawer.normal.setColor(0xffffff);
        TextDrawer.normal.drawString(graphics, String.valueOf(value), originX + width + 6, originY + (height - TextDrawer.normal.getHeight()) / 2, 0);
    }
}
