/*
 * Keeps an ordered set of tab screens in five parallel Vectors, plus a history of keys for going
 * back. addTab and removeTab insert or remove at one index in all five, then find the previously
 * selected screen again, so the selection follows the screen rather than its index. selectTab is
 * the one path that changes the current screen, records history and syncs the bar cursor; the
 * other selectors resolve a key and call it. While the bar is shown, paintFull draws the selected
 * tab's screen with the bar over it, and handleKey and handlePointerPressed move the cursor or
 * call selectTab.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The tabs of a logged-in session. A selected tab's screen is the current screen; showing the
 * TabScreen itself opens the tab bar over it, where left and right pick a tab and select opens it.
 */
public final class TabScreen extends BaseScreen {
    public static int tabHeight = 40;
    /**
     * The bar's rectangle is fixed at construction; paintFull splits its width into equal cells,
     * and handlePointerPressed uses the same split to map a tap to a tab.
     */
    private final int barX;
    private final int barY;
    private final int barWidth;
    private final int barHeight;
    /**
     * Index i of screens, keys, titles, icons and positions all describe the same tab, so every
     * change must touch all five at the same index.
     */
    private final Vector screens = new Vector();
    private final Vector keys = new Vector();
    private final Vector titles = new Vector();
    private final Vector icons = new Vector();
    private final Vector positions = new Vector();
    // keys of the tabs selected before, the latest last
    private final Vector history = new Vector();
    /**
     * selected is the index of the open tab and cursor the index highlighted in the bar; they
     * differ only while the bar is open and the cursor has moved.
     */
    private int selected;
    private int cursor;

    public TabScreen(int x, int y, int width, int height) {
        barX = x;
        barY = y;
        barWidth = width;
        barHeight = height;
    }

    boolean holds(BaseScreen screen) {
        return screens.indexOf(screen) >= 0;
    }

    BaseScreen getSelectedScreen() {
        return selected < screens.size() ? (BaseScreen) screens.elementAt(selected) : null;
    }

    /**
     * position is the tab's place in the bar, 1 first; -1 puts it after the others.
     */
    public void addTab(BaseScreen screen, String key, String title, int icon, int selectedIcon, int position) {
        BaseScreen current = getSelectedScreen();
        int at = screens.size();
        // The first existing tab whose position is -1 or larger than the new one marks the
        // insertion point. Ordered tabs stay sorted, equal positions keep the order they were
        // added in, and -1 tabs stay last; a new -1 skips the loop and appends. Example: positions
        // 1, 3, -1 plus a new 2 give at = 1 and the order 1, 2, 3, -1.
        for (int i = 0; i < positions.size() && position >= 0; i++) {
            int other = ((Integer) positions.elementAt(i)).intValue();
            if (other < 0 || other > position) {
                at = i;
                break;
            }
        }
        screens.insertElementAt(screen, at);
        keys.insertElementAt(key, at);
        titles.insertElementAt(title, at);
        icons.insertElementAt(new Integer(icon), at);
        positions.insertElementAt(new Integer(position), at);
        // Finding the old screen again keeps the same tab selected when the insert lands before
        // it; with no tabs before, indexOf(null) gives -1 and the selection becomes 0.
        selected = Math.max(0, screens.indexOf(current));
    }

    public void selectTab(String key) {
        int index = keys.indexOf(key);
        if (index < 0) {
            return;
        }
        // The tab being left moves to the end of history, removed first so each key appears once;
        // reselecting the open tab leaves history unchanged.
        if (index != selected) {
            history.removeElement(keys.elementAt(selected));
            history.addElement(keys.elementAt(selected));
        }
        selected = index;
        cursor = index;
        // a tab already on screen stays as it is, with its menu open
        if (MainCanvas.getCurrentScreen() != screens.elementAt(index)) {
            MainCanvas.setCurrentScreen((BaseScreen) screens.elementAt(index), false);
        }
    }

    public void removeTab(String key) {
        int index = keys.indexOf(key);
        if (index < 0) {
            return;
        }
        BaseScreen current = getSelectedScreen();
        screens.removeElementAt(index);
        keys.removeElementAt(index);
        titles.removeElementAt(index);
        icons.removeElementAt(index);
        positions.removeElementAt(index);
        history.removeElement(key);
        // If the removed tab was the selected one, indexOf gives -1 and the first tab becomes
        // selected; the current screen itself is not changed here.
        selected = Math.max(0, screens.indexOf(current));
    }

    // goes back to the tab that was open before
    public void selectPreviousTab() {
        // Keys are taken from the end, skipping any that are no longer tabs. Because selectTab
        // pushes the tab being left, going back twice toggles: with history A, B and C open, going
        // back opens B and leaves A, C, so the next call returns to C. With no usable key, the
        // first tab opens.
        while (history.size() > 0) {
            String key = (String) history.lastElement();
            history.removeElementAt(history.size() - 1);
            if (keys.indexOf(key) >= 0) {
                selectTab(key);
                history.removeElement(key);
                return;
            }
        }
        if (keys.size() > 0) {
            selectTab((String) keys.elementAt(0));
        }
    }

    public void selectLastTab() {
        if (keys.size() > 0) {
            selectTab((String) keys.lastElement());
        }
    }

    // the tab of the screen that was current before the bar opened
    public void restoreTab() {
        // Only a screen held as a tab moves the selection; otherwise selected and cursor stay as
        // they are.
        int index = screens.indexOf(MainCanvas.getCurrentScreen());
        if (index >= 0) {
            selected = index;
            cursor = index;
        }
    }

    public void removeAllTabs() {
        screens.removeAllElements();
        keys.removeAllElements();
        titles.removeAllElements();
        icons.removeAllElements();
        positions.removeAllElements();
        history.removeAllElements();
        selected = 0;
        cursor = 0;
    }

    public void reloadTabs() {
        // Brings selected back into range after tabs changed; with no tabs, min gives -1 and max
        // raises it to 0.
        selected = Math.max(0, Math.min(selected, screens.size() - 1));
        cursor = selected;
        for (int i = 0; i < screens.size(); i++) {
            ((BaseScreen) screens.elementAt(i)).invalidate();
        }
        invalidate();
    }

    public void show() {
        // Each time the bar is shown, the cursor starts on the open tab.
        cursor = selected;
        MainCanvas.restoreOnDialog = true;
        invalidate();
    }

    public void hide() {
        MainCanvas.restoreOnDialog = false;
    }

    public void paintFull(Graphics graphics) {
        BaseScreen screen = getSelectedScreen();
        if (screen != null) {
            screen.paintFull(graphics);
        }
        // At least 1, so the cell division never divides by zero with no tabs. The barWidth %
        // count leftover pixels stay unused at the right; for example, a 240-wide bar with 4 tabs
        // gives 60-pixel cells.
        int count = Math.max(1, screens.size());
        MainCanvas.drawBarBackground(graphics, barX, barY, barWidth, barHeight);
        int cell = barWidth / count;
        for (int i = 0; i < screens.size(); i++) {
            int x = barX + i * cell;
            if (i == cursor) {
                MainCanvas.drawButtonBackground(graphics, x + 1, barY + 2, cell - 2, barHeight - 4, 2);
            }
            IconPainter.drawIcon(graphics, ((Integer) icons.elementAt(i)).intValue(), x + cell / 2, barY + 4, Graphics.TOP | Graphics.HCENTER);
            // The number is yellow for the open tab and white for the others, drawn at the same
            // top as the icon.
            TextDrawer.small.setColor(i == selected ? 0xffff99 : 0xffffff);
            TextDrawer.small.drawString(graphics, String.valueOf(i + 1), x + cell / 2, barY + 4, 1);
        }
        if (cursor < titles.size()) {
            TextDrawer.normal.setColor(0xffffff);
            TextDrawer.normal.drawString(graphics, (String) titles.elementAt(cursor), barX + barWidth / 2, barY + barHeight - TextDrawer.normal.getHeight() - 4, 1);
        }
    }

    protected void handleKey(int keyCode) {
        int count = screens.size();
        if (count == 0) {
            return;
        }
        // Cursor moves wrap around: with 3 tabs, moving back from 0 gives (0 + 2) % 3 = 2.
        if (keyCode == -3 || keyCode == -1) {
            cursor = (cursor + count - 1) % count;
        } else if (keyCode == -4 || keyCode == -2) {
            cursor = (cursor + 1) % count;
        } else if (keyCode == -5 || keyCode == -6) {
            selectTab((String) keys.elementAt(cursor));
        } else if (keyCode >= '1' && keyCode < '1' + count) {
            selectTab((String) keys.elementAt(keyCode - '1'));
        } else if (keyCode == -7 || keyCode == -11) {
            // Reopens the already selected tab, so the bar closes with no change of tab.
            selectTab((String) keys.elementAt(selected));
        }
    }

    public void handlePointerPressed(int x, int y) {
        if (y >= barY && screens.size() > 0) {
            // A tap at or below the bar's top picks the column it falls in: with a 240-wide bar, 4
            // tabs and x - barX = 130, 130 * 4 / 240 = 2 selects the third tab, and min keeps the
            // last pixel in range. A tap above the bar acts like key -7 and returns to the open
            // tab.
            selectTab((String) keys.elementAt(Math.min(screens.size() - 1, (x - barX) * screens.size() / barWidth)));
        } else {
            handleKey(-7);
        }
    }
}
