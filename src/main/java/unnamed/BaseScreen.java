/*
 * Gives every screen and dialog its painting, key handling and pointer handling, which MainCanvas
 * calls. A key goes to the open soft-key menu when there is one; otherwise arrows move the focus
 * between widgets, soft keys become commands, and other keys reach the focused widget. Subclasses
 * add widgets with addWidget or addList and menu entries with addMenu, and handle those entries in
 * runCommand, which ScreenAction calls with the entry's number. Each input, show and update calls
 * invalidate to ask for a repaint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen or dialog that MainCanvas draws and feeds keys to. A screen has a title bar, soft keys
 * (-6 opens its menu, -7 goes back) and widgets, one of which holds the focus. A skippable screen
 * is a dialog: it draws over the screen beneath and has no bars of its own.
 */
public abstract class BaseScreen {
    /**
     * Shared by all screens; each call to update adds one.
     */
    public static int tick;
    /**
     * Set once when the class loads: the font height plus 6 pixels, used for both the soft-key bar
     * and the header.
     */
    public static int softkeyHeight;
    private static int wavePhase;
    /**
     * 1 asks for a repaint; invalidate sets it after every key, tap, update and show.
     */
    public int paintMode = 1;
    public int width;
    public int height;
    public int topOffset;
    /**
     * A skippable screen is painted as a dialog with no background or bars, keeps -11 from going
     * back, and passes taps on the bottom rows to its widgets.
     */
    public boolean skippable;
    /**
     * Read only for dialogs: false keeps the back key from closing it.
     */
    public boolean cancellable = true;
    public int rowHeight;
    public int screenKind;
    // the open soft-key menu, null when it is closed
    public Object[] overlayItems;
    String title = "";
    private final Vector widgets = new Vector();
    /**
     * Holds every entry, enabled or not; openMenu copies only the enabled ones into overlayItems.
     */
    private final Vector menu = new Vector();
    /**
     * Index into overlayItems, set to 0 each time the menu opens.
     */
    private int menuCursor;
    /**
     * Makes a held select call longPress only once; each new key press clears it.
     */
    private boolean longPressed;

    static {
        softkeyHeight = TextDrawer.normal.getHeight() + 6;
        // The header takes the same height as the soft-key bar, so MainCanvas reads it from here.
        MainCanvas.headerHeight = softkeyHeight;
    }

    protected BaseScreen() {
        // The size is taken when the screen is built; later changes arrive through onSizeChanged.
        width = MainCanvas.canvasWidth;
        height = MainCanvas.canvasHeight;
        topOffset = MainCanvas.headerHeight;
    }

    public void invalidate() {
        paintMode = 1;
    }

    public void paintFull(Graphics graphics) {
        if (!skippable) {
            graphics.setColor(Globals.nightMode ? 0x202020 : 0xffffff);
            graphics.fillRect(0, 0, width, height);
        }
        // The order is background, content, widgets, then the bars, then the menu last so that it
        // covers the rest.
        drawContent(graphics);
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.visible) {
                widget.paint(graphics);
            }
        }
        if (!skippable) {
            drawHeader(graphics);
            drawSoftKeys(graphics);
        }
        drawMenu(graphics);
    }

    public void paintOverlay(Graphics graphics) {
        if (skippable) {
            // A dialog draws over the screen beneath it, so it repaints in full; a screen repaints
            // only its soft-key bar and menu, not its header.
            paintFull(graphics);
        } else {
            drawSoftKeys(graphics);
            drawMenu(graphics);
        }
    }

    protected void drawContent(Graphics graphics) {
    }

    private void drawHeader(Graphics graphics) {
        int h = MainCanvas.headerHeight;
        MainCanvas.fillGradient(graphics, 0, 0, width, h, 30, 42);
        TextDrawer.normal.setColor(0xffffff);
        String clock = MainCanvas.hourText + ":" + MainCanvas.minuteText;
        TextDrawer.normal.drawString(graphics, clock, width - 3, 3, 2);
        // The clock sits at the right edge, and the title is clipped 6 pixels short of it so a
        // long title cannot run under it; the clip goes back to the whole canvas afterwards.
        graphics.setClip(0, 0, width - TextDrawer.normal.stringWidth(clock) - 6, h);
        TextDrawer.normal.drawString(graphics, title, 4, 3, 0);
        graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }

    private void drawSoftKeys(Graphics graphics) {
        int y = height - softkeyHeight;
        MainCanvas.drawBarBackground(graphics, 0, y, width, softkeyHeight);
        // Left shows Select while the menu is open, Menu when the screen has any entries (even if
        // all are disabled, in which case openMenu does nothing), and nothing otherwise.
        String left = overlayItems != null ? Texts.get().select : menu.size() > 0 ? Texts.get().menuText : "";
        String right = overlayItems != null ? Texts.get().closeLabel : backLabel();
        TextDrawer.normal.setColor(0xffffff);
        TextDrawer.normal.drawString(graphics, left, 4, y + 3, 0);
        TextDrawer.normal.drawString(graphics, right, width - 4, y + 3, 2);
    }

    // label of the right soft key
    String backLabel() {
        // A screen inside the tab screen shows Tabs, because its back key opens the tab bar.
        return isTab() ? Texts.get().tabsText : Texts.get().back;
    }

    private void drawMenu(Graphics graphics) {
        if (overlayItems == null) {
            return;
        }
        // Each row is the font height plus 4, the box is as wide as the widest label plus 12, and
        // it sits on top of the soft-key bar; with a 12-pixel font and 3 entries, the rows are 16
        // high and the box is 52 high. onPointerPressed repeats these numbers, so both must change
        // together.
        int line = TextDrawer.normal.getHeight() + 4;
        int w = 0;
        for (int i = 0; i < overlayItems.length; i++) {
            w = Math.max(w, TextDrawer.normal.stringWidth(((MenuItem) overlayItems[i]).label) + 12);
        }
        int h = line * overlayItems.length + 4;
        int y = height - softkeyHeight - h;
        MainCanvas.fillGradient(graphics, 0, y, w, h, 45, 40);
        MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[20], 0, y, w, h, 1);
        for (int i = 0; i < overlayItems.length; i++) {
            if (i == menuCursor) {
                Widget.drawFocus(graphics, 2, y + 2 + i * line, w - 4, line);
            }
            TextDrawer.normal.setColor(i == menuCursor ? 0 : 0xffffff);
            TextDrawer.normal.drawString(graphics, ((MenuItem) overlayItems[i]).label, 6, y + 4 + i * line, 0);
        }
    }

    /**
     * Draws the animated dots of a title that is still loading, centred on x.
     */
    public static void drawTitle(Graphics graphics, int x, int y) {
        for (int i = 0; i < 5; i++) {
            // The phase folds into a 0..6..0 rise, with each dot 3 steps behind the one before; at
            // phase 10, dot 0 rises 12 - 10 = 2 and dot 1 rises (10 + 3) % 12 = 1. A higher dot
            // takes a lower shade index, from 70 down to 46.
            int lift = (wavePhase + i * 3) % 12;
            lift = lift > 6 ? 12 - lift : lift;
            graphics.setColor(MainCanvas.colorRamp[70 - lift * 4]);
            graphics.fillArc(x - 30 + i * 12, y - lift - 6, 6, 6, 0, 360);
        }
    }

    void advanceWaves() {
        // The phase is static, so every screen's dots move together.
        wavePhase++;
    }

    public void onKeyPress(int keyCode) {
        longPressed = false;
        // While the menu is open, it takes every key.
        if (overlayItems != null) {
            menuKey(keyCode);
        } else {
            handleKey(keyCode);
        }
        invalidate();
    }

    // Held arrows repeat; a held select is a long press on the focused widget.
    public void onKeyRepeat(int keyCode) {
        // Held arrows (-1 to -4) repeat as new presses; a held select (-5) fires once and only
        // when no menu is open.
        if (keyCode <= -1 && keyCode >= -4) {
            onKeyPress(keyCode);
        } else if (keyCode == -5 && !longPressed && overlayItems == null) {
            longPressed = true;
            Widget widget = focusedWidget();
            if (widget != null) {
                widget.longPress();
            }
            invalidate();
        }
    }

    protected void handleKey(int keyCode) {
        // dispatchKey runs for every key, arrows too, so a widget that wants an arrow also gets it
        // after the focus step.
        if (keyCode == -1 || keyCode == -2) {
            handleUpDownKey(keyCode);
        } else if (keyCode == -3 || keyCode == -4) {
            handleArrowKey(keyCode);
        }
        dispatchKey(keyCode);
    }

    // left and right: a focused choice list changes, anything else moves the focus
    void handleArrowKey(int keyCode) {
        // Only the four arrows move the focus.
        if (keyCode > -1 || keyCode < -4) {
            return;
        }
        Widget widget = focusedWidget();
        if (widget != null && widget.wantsKey(keyCode)) {
            return;
        }
        // Here the key is always left or right, so left and right change a focused ChoiceList and
        // never take the focus away from it.
        if (widget instanceof ChoiceList && keyCode <= -3) {
            widget.handleKey(keyCode);
            return;
        }
        // Up and left step back, down and right step forward.
        moveFocus(keyCode == -1 || keyCode == -3 ? -1 : 1);
    }

    // up and down move the focus between widgets, unless the focused one scrolls
    void handleUpDownKey(int keyCode) {
        Widget widget = focusedWidget();
        // With no focused widget, the focus goes to the first widget (down) or the last (up) that
        // can take it.
        if (widget == null || !widget.wantsKey(keyCode)) {
            moveFocus(keyCode == -1 ? -1 : 1);
        }
    }

    // Soft keys become commands; other keys go to the focused widget when it takes them.
    void dispatchKey(int keyCode) {
        // -6 is the left soft key; -7 and -11 both act as back.
        if (keyCode == -6 || keyCode == -7 || keyCode == -11) {
            handleCommand(keyCode);
            return;
        }
        Widget widget = focusedWidget();
        if (widget != null && widget.wantsKey(keyCode)) {
            widget.handleKey(keyCode);
        }
    }

    public void handleCommand(int command) {
        if (command == -6) {
            openMenu();
        } else if (command == -7 || command == -11 && !skippable) {
            back();
        } else if (command == -3 || command == -4) {
            // Arrows sent as commands go through normal key handling.
            handleKey(command);
        }
    }

    /**
     * The right soft key: a dialog that may be cancelled closes, a tab opens the tab bar.
     */
    void back() {
        if (skippable) {
            // Only the dialog that is MainCanvas.activeDialog closes; a screen that is neither a
            // dialog nor a tab does nothing here.
            if (cancellable && this == MainCanvas.activeDialog) {
                MainCanvas.closeDialog();
            }
        } else if (isTab()) {
            MainCanvas.showTabs();
        }
    }

    boolean isTab() {
        return MainCanvas.tabScreen != null && MainCanvas.tabScreen.holds(this);
    }

    public void onPointerPressed(int x, int y) {
        if (overlayItems != null) {
            // Uses drawMenu's geometry, so top is the box's upper edge; x is not checked, so a tap
            // anywhere at that height picks a row.
            int line = TextDrawer.normal.getHeight() + 4;
            int top = height - softkeyHeight - line * overlayItems.length - 4;
            if (y >= top && y < height - softkeyHeight) {
                // The last 4 pixels of padding would give one row past the end; min keeps that on
                // the last row. With 16-pixel rows and 3 entries, y - top = 50 gives 3, which
                // becomes 2.
                menuCursor = Math.min(overlayItems.length - 1, (y - top) / line);
                menuKey(-5);
            } else {
                // A tap outside the box closes the menu without running an entry.
                overlayItems = null;
            }
        } else {
            handlePointerPressed(x, y);
        }
        invalidate();
    }

    public void handlePointerPressed(int x, int y) {
        // On a screen's bottom bar, the left half opens the menu and the right half goes back.
        if (!skippable && y >= height - softkeyHeight) {
            handleCommand(x < width / 2 ? -6 : -7);
            return;
        }
        // The search runs from the last widget added, which is painted on top, back to the first.
        for (int i = widgets.size() - 1; i >= 0; i--) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.contains(x, y) && widget.canFocus()) {
                // Focus is taken from every widget first, so only the tapped one holds it.
                resetButtons();
                widget.setFocused(true);
                widget.handlePointer(x, y);
                return;
            }
        }
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
        Widget widget = focusedWidget();
        // Only a focused ScrollBar follows drags.
        if (widget instanceof ScrollBar) {
            widget.handlePointer(x, y);
            invalidate();
        }
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    protected void update() {
        tick++;
        invalidate();
    }

    // A screen shown without a focused widget gives the focus to its first one, so keys reach it.
    public void show() {
        // If no widget can take the focus, nothing is focused and keys reach no widget.
        if (focusedWidget() == null) {
            moveFocus(1);
        }
        invalidate();
    }

    public void hide() {
        // The menu closes so it is not still open when the screen comes back.
        overlayItems = null;
    }

    public void destroy() {
        resetButtons();
        widgets.removeAllElements();
        overlayItems = null;
    }

    public void addWidget(Widget widget) {
        widgets.addElement(widget);
    }

    void clearComponents() {
        widgets.removeAllElements();
    }

    void tickComponents() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).tick();
        }
    }

    void resetButtons() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).setFocused(false);
        }
    }

    // chooses the button of that number, counting the buttons from 0
    void pressButton(int index) {
        for (int i = 0; i < widgets.size(); i++) {
            // index counts down once for each Button: with widgets [list, button A, button B],
            // pressButton(1) passes A and presses B, running its action.
            if (widgets.elementAt(i) instanceof Button && index-- == 0) {
                ((Button) widgets.elementAt(i)).handleKey(-5);
                return;
            }
        }
    }

    Widget focusedWidget() {
        // The first focused widget; resetButtons before each focus change keeps it to at most one.
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.focused) {
                return widget;
            }
        }
        return null;
    }

    private void moveFocus(int step) {
        int count = widgets.size();
        int from = widgets.indexOf(focusedWidget());
        for (int i = 1; i <= count; i++) {
            // With no focus, forward search starts at widget 0 and backward search at the last.
            // Otherwise the double modulo wraps negative steps: with 4 widgets at index 0 and a
            // step of -1, (0 - 1) % 4 = -1, and +4 then %4 gives 3. count tries end back on the
            // current widget, so if nothing else can take the focus it stays where it was.
            int index = from < 0 ? (step > 0 ? i - 1 : count - i) : ((from + step * i) % count + count) % count;
            Widget next = (Widget) widgets.elementAt(index);
            if (next.canFocus()) {
                resetButtons();
                next.setFocused(true);
                return;
            }
        }
    }

    // what the screen's menu entries and dialog buttons do, by number (ScreenAction)
    void runCommand(int command) {
    }

    // a list filling the screen, focused, whose select runs the given command
    EntryList addList(Entry[] items, int selectCommand) {
        // The list fills the space between the header and the soft-key bar.
        EntryList list = new EntryList(0, topOffset, width, height - topOffset - softkeyHeight);
        list.setItems(items);
        // Choosing a row runs the same command number as the matching menu entry.
        list.onSelect = new ScreenAction(this, selectCommand);
        addWidget(list);
        list.setFocused(true);
        return list;
    }

    void addMenu(String label, int command) {
        add(new MenuItem(label, new ScreenAction(this, command)));
    }

    // Adds an entry to the soft-key menu.
    void add(MenuItem item) {
        menu.addElement(item);
    }

    void clearMenu() {
        menu.removeAllElements();
    }

    void openMenu() {
        Vector open = new Vector();
        for (int i = 0; i < menu.size(); i++) {
            if (((MenuItem) menu.elementAt(i)).enabled) {
                open.addElement(menu.elementAt(i));
            }
        }
        // With no enabled entry, the menu stays closed.
        if (open.size() > 0) {
            overlayItems = new Object[open.size()];
            open.copyInto(overlayItems);
            menuCursor = 0;
        }
    }

    private void menuKey(int keyCode) {
        if (keyCode == -1 || keyCode == -2) {
            // Up adds length - 1, which steps back with wrapping: 3 entries at row 0 give (0 + 2)
            // % 3 = 2.
            menuCursor = (menuCursor + (keyCode == -1 ? overlayItems.length - 1 : 1)) % overlayItems.length;
        } else if (keyCode == -5 || keyCode == -6 || keyCode >= '1' && keyCode < '1' + overlayItems.length) {
            MenuItem item = (MenuItem) overlayItems[keyCode >= '1' ? keyCode - '1' : menuCursor];
            // The menu is closed before the entry runs, so a menu or dialog the entry opens is not
            // cleared afterwards.
            overlayItems = null;
            item.handleKey(-5);
        } else if (keyCode == -7 || keyCode == -11) {
            // Back and -11 close the menu without running anything.
            overlayItems = null;
        }
    }
}
