package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A line with a label: a menu entry running its action, or a dialog item that is ticked
 * (selected). onClick and onLongClick replace the plain tick when set.
 */
public final class MenuItem extends Widget {
    public String label;
    final Action action;
    public boolean selected;
    public boolean enabled = true;
    public Action onClick;
    public Action onLongClick;

    public MenuItem(String label) {
        this(label, null);
    }

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
        height = TextDrawer.normal.getHeight() + 4;
    }

    public void handleKey(int keyCode) {
        if (keyCode != -5 || !enabled) {
            return;
        }
        if (onClick != null) {
            onClick.perform();
        } else if (action != null) {
            action.perform();
        } else {
            selected = !selected;
        }
    }

    // ticks this item and unticks the others of its group
    void choose(MenuItem[] group) {
        for (int i = 0; i < group.length; i++) {
            group[i].selected = group[i] == this;
        }
    }

    // the index of the ticked item of a group, -1 when none is
    static int chosen(MenuItem[] group) {
        for (int i = 0; i < group.length; i++) {
            if (group[i].selected) {
                return i;
            }
        }
        return -1;
    }

    void longPress() {
        if (enabled && onLongClick != null) {
            onLongClick.perform();
        }
    }

    boolean canFocus() {
        return visible && enabled;
    }

    int drawnWidth() {
        return Math.max(width, TextDrawer.normal.stringWidth(label) + height + 6);
    }

    void paint(Graphics graphics) {
        if (focused) {
            drawFocus(graphics, originX, originY, drawnWidth(), height);
        }
        int box = height - 8;
        // an entry that only runs its onClick is no tick item and has no box
        if (onClick == null || onLongClick != null) {
            graphics.setColor(0xffffff);
            graphics.fillRect(originX + 3, originY + 4, box, box);
            graphics.setColor(0x444444);
            graphics.drawRect(originX + 3, originY + 4, box, box);
            if (selected) {
                graphics.fillRect(originX + 5, originY + 6, box - 3, box - 3);
            }
        }
        TextDrawer.normal.setColor(enabled ? (focused ? 0 : 0xffffff) : 0x888888);
        TextDrawer.normal.drawString(graphics, label, originX + height, originY + 2, 0);
    }
}
