/*
 * Draws a list of text lines from the bottom edge upward, newest first, skipping the `scroll`
 * newest lines. `add` and `show` reset the scroll so the latest line is in view, and `handleKey`
 * moves it back through older lines. A line whose text after ": " (or whose whole text) names a
 * sticker is drawn as that sticker image instead of wrapped text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The lines of a conversation, newest at the bottom; up and down scroll back through them.
 */
final class ChatPanel extends Widget {
    ItemList lines = new ItemList();
    /**
     * How many of the newest lines are hidden below the bottom edge: 0 shows the latest line.
     * `handleKey` keeps it between 0 and size - 1.
     */
    private int scroll;
    /**
     * `setActive` changes this together with `visible`, so the panel is hidden and marked inactive
     * in one step.
     */
    boolean active = true;

    ChatPanel(int x, int y, int width, int height) {
        originX = x;
        originY = y;
        this.width = width;
        this.height = height;
    }

    public void clear() {
        lines.clear();
        scroll = 0;
    }

    public void setActive(boolean active) {
        this.active = active;
        visible = active;
    }

    void show(ItemList lines) {
        // Stores the given list itself, so lines that other code adds to that same list appear
        // here on the next paint.
        this.lines = lines;
        scroll = 0;
    }

    void add(String line) {
        lines.add(line);
        scroll = 0;
    }

    boolean wantsKey(int keyCode) {
        return keyCode == -1 || keyCode == -2;
    }

    public void handleKey(int keyCode) {
        // Stops one short of the list size, so the oldest line stays on screen. With 5 lines,
        // scroll goes no higher than 4.
        if (keyCode == -1 && scroll < lines.size() - 1) {
            scroll++;
        } else if (keyCode == -2 && scroll > 0) {
            scroll--;
        }
    }

    void paint(Graphics graphics) {
        graphics.setColor(Globals.nightMode ? 0x303030 : 0xf4f4f4);
        graphics.fillRect(originX, originY, width, height);
        if (focused) {
            MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[30], originX, originY, width, height, 0);
        }
        graphics.setClip(originX, originY, width, height);
        // Painting starts 2 pixels above the bottom edge and moves up. The loop ends once y
        // reaches the top edge, and the clip cuts off any line that only partly fits.
        int y = originY + height - 2;
        int lineHeight = TextDrawer.normal.getHeight();
        for (int i = lines.size() - 1 - scroll; i >= 0 && y > originY; i--) {
            String line = (String) lines.get(i);
            // The sender prefix is "name: text". A line without it gets colon -1 and is matched as
            // a sticker by its whole text.
            int colon = line.indexOf(": ");
            int sticker = Stickers.find(colon < 0 ? line : line.substring(colon + 2));
            if (sticker >= 0) {
                y -= Stickers.SIZE + 2;
                Stickers.draw(graphics, sticker, originX + 4, y);
                continue;
            }
            String[] wrapped = TextDrawer.wrapText(line, width - 8, TextDrawer.font);
            // The wrapped pieces are drawn last to first, so each one goes above the previous one
            // and the first piece ends up on top.
            for (int j = wrapped.length - 1; j >= 0; j--) {
                y -= lineHeight;
                // In day mode, only the first piece of a line with a non-empty sender gets ramp
                // colour 25; the other pieces are black. In night mode every piece is light grey.
                TextDrawer.normal.setColor(Globals.nightMode ? 0xdddddd : j == 0 && colon > 0 ? MainCanvas.colorRamp[25] : 0);
                TextDrawer.normal.drawString(graphics, wrapped[j], originX + 4, y, 0);
                if (j == wrapped.length - 1) {
                    // Emoticons are drawn once per line, just after the end of its last wrapped
                    // piece.
                    Emoticons.drawCodes(graphics, line, originX + 6 + TextDrawer.normal.stringWidth(wrapped[j]), y);
                }
            }
        }
        // Resets the clip to the whole canvas so painting that follows is not confined to this
        // box.
        graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }
}
