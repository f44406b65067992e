/*
 * Draws and edits a one-box text input on the canvas. Key presses arrive in handleKey: key code -5
 * hands the text to MainCanvas's text box and registers this field as its action, so perform
 * copies the confirmed string back; while editable or active, other keys edit the text in place.
 * Every change goes through setText, which fires onChange, and paint shows the last lines that
 * fit, as stars in mode 2 or as the hint when empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * A text box on the canvas, its label (if any) on the line above originY. mode 1 takes digits
 * only, mode 2 hides the text. Select opens
 * the phone's text box (AlertForm) to edit it; when the field is editable, or made active by its
 * dialog, typed characters also go straight into it.
 */
public final class InputField extends Widget implements Action {
    private final String label;
    private String text;
    private String hint = "";
    private final int mode;
    private int maxLength = 500;
    public boolean editable = true;
    public boolean multiline;
    public boolean active;
    public Action onChange;

    public InputField(String label, String value, int x, int y, int width, int mode) {
        this.label = label;
        this.text = value == null ? "" : value;
        this.mode = mode;
        originX = x;
        originY = y;
        this.width = width;
        // The box is one line tall plus margins: font height + 2 for the line, then + 4, so a
        // 14-pixel font gives 20.
        height = lineHeight() + 4;
    }

    private static int lineHeight() {
        return TextDrawer.normal.getHeight() + 2;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Shortening goes through setText so onChange sees the cut; a negative maximum is clamped
        // to an empty string.
        if (text.length() > maxLength) {
            setText(text.substring(0, Math.max(0, maxLength)));
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (onChange != null) {
            onChange.perform();
        }
    }

    public String getText() {
        return text;
    }

    int getMaxLength() {
        return maxLength;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void handleKey(int keyCode) {
        if (keyCode == -5) {
            // Maps mode to the text box constraints: 1 is numeric, 2 is any text masked as a
            // password, anything else is any text.
            int constraints = mode == 1 ? TextField.NUMERIC : mode == 2 ? TextField.ANY | TextField.PASSWORD : TextField.ANY;
            MainCanvas.createInputBox(label.length() > 0 ? label : hint, text, maxLength, constraints);
            MainCanvas.alertScreen.setAction(this);
            com.mg.ola.me.main.OlaMEMIDlet.display.setCurrent(MainCanvas.alertScreen);
        } else if (editable || active) {
            if (keyCode == -8 && text.length() > 0) {
                setText(text.substring(0, text.length() - 1));
            } else if (keyCode >= 32 && text.length() < maxLength && (mode != 1 || keyCode >= '0' && keyCode <= '9')) {
                setText(text + (char) keyCode);
            }
        }
    }

    // the text box was confirmed
    public void perform() {
        setText(MainCanvas.alertScreen.getString());
    }

    void paint(Graphics graphics) {
        int y = originY;
        int boxHeight = height;
        TextDrawer.normal.setColor(0xffffff);
        TextDrawer.normal.drawString(graphics, label, originX, y - lineHeight(), 0);
        if (focused) {
            drawFocus(graphics, originX - 2, y - 2, width + 4, boxHeight + 4);
        }
        graphics.setColor(0xffffff);
        graphics.fillRect(originX, y, width, boxHeight);
        MainCanvas.drawRoundedFrame(graphics, focused ? MainCanvas.colorRamp[10] : 0x999999, originX, y, width, boxHeight, 0);
        String shown = text;
        if (mode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // Grey marks the hint and black the real text; the colour is chosen before shown is
        // swapped for the hint.
        TextDrawer.normal.setColor(shown.length() == 0 ? 0x999999 : 0);
        if (shown.length() == 0) {
            shown = hint;
        }
        graphics.setClip(originX + 2, y, width - 4, boxHeight);
        String[] lines = multiline ? TextDrawer.wrapText(shown, width - 6, TextDrawer.font) : new String[]{shown};
        // Shows only the last rows that fit: with an 18-pixel box and a 14-pixel font, (18-2)/14 =
        // 1 row, so of 3 wrapped lines only index 2 is drawn; Math.max keeps at least one row.
        int first = Math.max(0, lines.length - Math.max(1, (boxHeight - 2) / TextDrawer.normal.getHeight()));
        for (int i = first; i < lines.length; i++) {
            TextDrawer.normal.drawString(graphics, lines[i], originX + 3, y + 2 + (i - first) * TextDrawer.normal.getHeight(), 0);
        }
        // Resets the clip to the whole canvas so later drawing is not cut to the box.
        graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }
}
