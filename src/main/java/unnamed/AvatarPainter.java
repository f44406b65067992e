/*
 * Draws an avatar as a filled square with a white inner frame and a dark outline, coloured by the
 * avatar number.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a user's avatar: the avatar number picks the colour of a framed square.
 */
final class AvatarPainter {
    static final int SIZE = 20;
    private static AvatarPainter instance;

    static AvatarPainter getInstance() {
        if (instance == null) {
            instance = new AvatarPainter();
        }
        return instance;
    }

    void draw(Graphics graphics, int avatar, int x, int y, int anchor) {
        // RIGHT or BOTTOM anchors move the corner back by SIZE; x = 100 with RIGHT draws from 80
        // to 99.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= SIZE;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= SIZE;
        }
        // Any number wraps onto the shade table: -7 with 5 shades gives 7 % 5 = shade 2.
        graphics.setColor(MainCanvas.shades[Math.abs(avatar) % MainCanvas.shades.length]);
        graphics.fillRect(x, y, SIZE, SIZE);
        graphics.setColor(0xffffff);
        graphics.drawRect(x + 3, y + 3, SIZE - 7, SIZE - 7);
        graphics.setColor(0x333333);
        graphics.drawRect(x, y, SIZE - 1, SIZE - 1);
    }
}
