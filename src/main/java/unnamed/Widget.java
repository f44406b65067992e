package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something a screen shows and that may take the focus: buttons, items, input fields, lists.
 * width is the least width; a widget grows to fit its text.
 */
public abstract class Widget {
    public int originX;
    public int originY;
    public int width;
    public int height;
    boolean focused;
    boolean visible = true;

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isActive() {
        return focused && visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean canFocus() {
        return visible;
    }

    // Arrow keys move the focus unless the widget takes them itself.
    boolean wantsKey(int keyCode) {
        return keyCode == -5 || keyCode == -8 || keyCode > 0;
    }

    public void handleKey(int keyCode) {
    }

    void longPress() {
    }

    void handlePointer(int x, int y) {
        handleKey(-5);
    }

    int drawnWidth() {
        return width;
    }

    boolean contains(int x, int y) {
        return visible && x >= originX && x < originX + drawnWidth() && y >= originY && y < originY + height;
    }

    void tick() {
    }

    abstract void paint(Graphics graphics);

    static void drawFocus(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(MainCanvas.colorRamp[60]);
        graphics.fillRect(x, y, width, height);
        MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[30], x, y, width, height, 1);
    }
}
