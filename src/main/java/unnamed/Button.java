/*
 * Paints a focusable button, either highlighted or on the bar background, with its label centred,
 * and runs its action on select.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Button extends Widget {
    public String label;
    private final Action action;

    public Button(String label, Action action, int x, int y, int width, int height) {
        this.label = label;
        this.action = action;
        originX = x;
        originY = y;
        this.width = width;
        this.height = height;
    }

    public void handleKey(int keyCode) {
        // Only select (-5) runs the action; other keys and a missing action do nothing.
        if (keyCode == -5 && action != null) {
            action.perform();
        }
    }

    int drawnWidth() {
        // The painted width grows to fit the label plus 12 pixels: with width 40 and a 50-pixel
        // label, it is 62. The width field keeps its value.
        return Math.max(width, TextDrawer.normal.stringWidth(label) + 12);
    }

    void paint(Graphics graphics) {
        if (!visible) {
            return;
        }
        int w = drawnWidth();
        if (focused) {
            drawFocus(graphics, originX, originY, w, height);
        } else {
            MainCanvas.drawBarBackground(graphics, originX, originY, w, height);
        }
        TextDrawer.normal.setColor(focused ? 0 : 0xffffff);
        // The label is centred on the painted width and vertically: a 20-pixel button with a
        // 12-pixel font puts it 4 pixels down.
        TextDrawer.normal.drawString(graphics, label, originX + w / 2, originY + (height - TextDrawer.normal.getHeight()) / 2, 1);
    }
}
