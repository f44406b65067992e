/*
 * Holds the rows of a list screen, with a cursor and a first visible row over them. setItems
 * replaces the rows and pulls the cursor back inside them. handleKey and handlePointer move the
 * cursor or run onSelect. paint scrolls the first visible row so the cursor row stays in view,
 * then draws the visible rows inside a clip. Row height comes from the normal font, the avatar
 * size and the compact flag, and both paint and handlePointer use it, so they agree on which row
 * sits where.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The list every list screen shows: contacts, rooms, groups, chats, posts, shop items. Up and down
 * move the cursor, select runs onSelect, '*' ticks the row when ticks are allowed.
 */
final class EntryList extends Widget {
    /**
     * Never null once setItems has run; an empty array means no rows, and getSelected then returns
     * null.
     */
    public Entry[] items = new Entry[0];
    private int cursor;
    /**
     * Index of the first row drawn. Only paint changes it, so a pointer press is mapped onto the
     * rows as last painted.
     */
    private int top;
    Action onSelect;
    boolean tickable;

    EntryList(int x, int y, int width, int height) {
        originX = x;
        originY = y;
        this.width = width;
        this.height = height;
    }

    void setItems(Entry[] items) {
        // A null array becomes empty. The cursor is clamped only when it falls past the end; e.g.
        // ten rows with cursor 7, replaced by three rows, leave cursor 2.
        this.items = items == null ? new Entry[0] : items;
        if (cursor >= this.items.length) {
            cursor = Math.max(0, this.items.length - 1);
        }
    }

    public void setRooms(Room[] rooms) {
        setItems(rooms);
    }

    public Entry[] getItems() {
        return items;
    }

    public Entry[] getEntries() {
        return items;
    }

    // the row under the cursor
    public Entry getSelected() {
        return items.length == 0 ? null : items[cursor];
    }

    void setCursor(int index) {
        // With no rows, items.length - 1 is -1 and Math.max brings the cursor to 0.
        cursor = Math.max(0, Math.min(index, items.length - 1));
    }

    public Entry find(String id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId().equalsIgnoreCase(id)) {
                return items[i];
            }
        }
        return null;
    }

    // compact lists (an option) have no avatars and lower rows
    private static int rowHeight() {
        int text = TextDrawer.normal.getHeight();
        // In compact mode a 14-pixel font gives 16-pixel rows; otherwise the row is the taller of
        // the font and the avatar, plus 4.
        return Globals.compactMode ? text + 2 : Math.max(text, AvatarPainter.SIZE) + 4;
    }

    boolean wantsKey(int keyCode) {
        return keyCode == -1 || keyCode == -2 || keyCode == -5 || keyCode == '*';
    }

    public void handleKey(int keyCode) {
        if (items.length == 0) {
            return;
        }
        if (keyCode == -1) {
            // Adding items.length before the modulo keeps the result non-negative, so up from row
            // 0 wraps to the last row; down from the last row wraps to row 0.
            cursor = (cursor + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            cursor = (cursor + 1) % items.length;
        } else if (keyCode == -5 && onSelect != null) {
            onSelect.perform();
        } else if (keyCode == '*' && tickable) {
            items[cursor].selected = !items[cursor].selected;
        }
    }

    void handlePointer(int x, int y) {
        // Integer division picks the row under y; e.g. top 4, 20-pixel rows and y 45 pixels below
        // originY give row 6. A press below the last row or above the list does nothing.
        int row = top + (y - originY) / rowHeight();
        if (row >= 0 && row < items.length) {
            cursor = row;
            // A press on a row runs the same path as the select key.
            handleKey(-5);
        }
    }

    void paint(Graphics graphics) {
        int rowHeight = rowHeight();
        int rows = Math.max(1, height / rowHeight);
        // Scrolls only as far as needed to bring the cursor row into view before anything is
        // drawn.
        if (cursor < top) {
            top = cursor;
        } else if (cursor >= top + rows) {
            top = cursor - rows + 1;
        }
        // The clip keeps long names inside the list; the full-canvas clip is restored at the end.
        graphics.setClip(originX, originY, width, height);
        for (int i = top; i < items.length && i < top + rows; i++) {
            Entry entry = items[i];
            int y = originY + (i - top) * rowHeight;
            if (i == cursor && focused) {
                drawFocus(graphics, originX, y, width, rowHeight);
            }
            int x = originX + 3;
            // Only contacts get a tick box, and only when ticking is allowed; the name moves right
            // to make room.
            if (tickable && entry instanceof Contact) {
                graphics.setColor(0x666666);
                graphics.drawRect(x, y + rowHeight / 2 - 5, 10, 10);
                if (entry.selected) {
                    graphics.fillRect(x + 2, y + rowHeight / 2 - 3, 7, 7);
                }
                x += 14;
            }
            if (entry instanceof Buddy) {
                Buddy buddy = (Buddy) entry;
                // An avatar is drawn only when avatars are on, compact mode is off and the buddy
                // has one; the status dot is always drawn.
                if (Globals.showAvatars && !Globals.compactMode && buddy.avatar > 0) {
                    AvatarPainter.getInstance().draw(graphics, buddy.avatar, x, y + 2, 0);
                    x += AvatarPainter.SIZE + 3;
                }
                IconPainter.drawStatusIcon(graphics, buddy.status, x, y + rowHeight / 2 - 6, 0);
                x += 15;
            }
            String info = entry.getInfo();
            TextDrawer.normal.setColor(Globals.nightMode ? 0xdddddd : 0);
            TextDrawer.normal.drawString(graphics, entry.getName(), x, y + 2, 0);
            if (info.length() > 0) {
                TextDrawer.small.setColor(0x777777);
                // The second text goes in the small font, placed from the list's right edge and
                // near the bottom of the row.
                TextDrawer.small.drawString(graphics, info, originX + width - 3, y + rowHeight - TextDrawer.small.getHeight() - 1, 2);
            }
        }
        graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }
}
