/*
 * Keeps a names array to show and a values array in the same order, with one index selecting from
 * both. The public constructors build them from strings (both arrays the same), from entries
 * (their names, and the entries as values), or from numbers (their decimal strings for both).
 * Left/right keys or a tap on either half move the index, wrapping at the ends when `wrap` is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One value out of a list, changed with left and right; wrap lets the ends meet. The label (if
 * any) sits on the line above originY.
 */
public final class ChoiceList extends Widget {
    private final String label;
    private final String[] names;
    private final Object[] values;
    private int index;
    public boolean wrap = true;

    public ChoiceList(String[] names, String label, int x, int y, int width) {
        this(names, names, label, x, y, width);
    }

    public ChoiceList(Entry[] entries, String label, int x, int y, int width) {
        this(namesOf(entries), entries, label, x, y, width);
    }

    public ChoiceList(int[] numbers, String label, int x, int y, int width) {
        this(numbersOf(numbers), numbersOf(numbers), label, x, y, width);
    }

    /**
     * names and values must be the same length, since `getName` and `getValue` use the same index
     * on both.
     */
    private ChoiceList(String[] names, Object[] values, String label, int x, int y, int width) {
        this.names = names;
        this.values = values;
        this.label = label;
        originX = x;
        originY = y;
        this.width = width;
        layout();
    }

    private static String[] namesOf(Entry[] entries) {
        String[] names = new String[entries.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries[i].getName();
        }
        return names;
    }

    private static String[] numbersOf(int[] numbers) {
        String[] names = new String[numbers.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(numbers[i]);
        }
        return names;
    }

    public void layout() {
        // One text line plus 4 pixels of padding.
        height = TextDrawer.normal.getHeight() + 4;
    }

    boolean wantsKey(int keyCode) {
        return keyCode == -5;
    }

    public void handleKey(int keyCode) {
        // With no names, the index never moves, `getName` returns "" and `getValue` returns null.
        if (names.length == 0) {
            return;
        }
        if (keyCode == -3) {
            // With 3 names at index 0, -3 goes to 2 when wrap is set and stays at 0 otherwise. -4
            // at the last index goes to 0 or stays in the same way.
            index = index > 0 ? index - 1 : wrap ? names.length - 1 : 0;
        } else if (keyCode == -4) {
            index = index < names.length - 1 ? index + 1 : wrap ? 0 : index;
        }
    }

    void handlePointer(int x, int y) {
        // A tap on the left half acts as -3 and one on the right half as -4.
        handleKey(x < originX + width / 2 ? -3 : -4);
    }

    /**
     * The last matching name wins. With no match, the index stays unchanged.
     */
    public void setValue(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                index = i;
            }
        }
    }

    int getIndex() {
        return index;
    }

    String getName() {
        return names.length == 0 ? "" : names[index];
    }

    Object getValue() {
        return values.length == 0 ? null : values[index];
    }

    void paint(Graphics graphics) {
        int y = originY;
        int boxHeight = height;
        TextDrawer.normal.setColor(0xffffff);
        // The label is drawn in white, one text height plus 2 pixels above originY, outside the
        // box's own height.
        TextDrawer.normal.drawString(graphics, label, originX, y - TextDrawer.normal.getHeight() - 2, 0);
        if (focused) {
            drawFocus(graphics, originX, y, width, boxHeight);
        } else {
            graphics.setColor(0xffffff);
            graphics.fillRect(originX, y, width, boxHeight);
        }
        TextDrawer.normal.setColor(0);
        // The arrow signs sit inside both ends of the box, and the current name is centred at half
        // the width.
        TextDrawer.normal.drawString(graphics, "<", originX + 3, y + 1, 0);
        TextDrawer.normal.drawString(graphics, ">", originX + width - 3, y + 1, 2);
        TextDrawer.normal.drawString(graphics, getName(), originX + width / 2, y + 1, 1);
    }
}
