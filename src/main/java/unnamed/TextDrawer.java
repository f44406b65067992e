package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font with its own colour and style. normal, small and large are the program's three sizes;
 * font is the lcdui font of normal, used to measure and wrap text. The last argument of drawString
 * places the text: 0 left of x, 1 centred on x, 2 right of x, with y at the top.
 */
public final class TextDrawer {
    // the options form's font sizes (setting 52, read at start): medium, large, small
    private static final int[] SIZES = {Font.SIZE_MEDIUM, Font.SIZE_LARGE, Font.SIZE_SMALL};
    public static TextDrawer normal = new TextDrawer(SIZES[Math.max(0, "012".indexOf(Settings.values[52]))]);
    public static TextDrawer small = new TextDrawer(Font.SIZE_SMALL);
    public static TextDrawer large = new TextDrawer(Font.SIZE_LARGE);
    public static Font font = normal.current;
    private final int size;
    private Font current;
    private int color;

    private TextDrawer(int size) {
        this.size = size;
        current = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
    }

    public int stringWidth(String text) {
        return current.stringWidth(text);
    }

    public int getHeight() {
        return current.getHeight();
    }

    public int getBaseline() {
        return current.getBaselinePosition();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStyle(int style) {
        current = Font.getFont(Font.FACE_SYSTEM, style, size);
    }

    public void resetStyle() {
        setStyle(Font.STYLE_PLAIN);
    }

    public void drawString(Graphics graphics, String text, int x, int y, int align) {
        graphics.setFont(current);
        graphics.setColor(color);
        graphics.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.HCENTER : align == 2 ? Graphics.RIGHT : Graphics.LEFT));
    }

    /**
     * Breaks text into lines no wider than width, at spaces where it can and at line breaks.
     */
    public static String[] wrapText(String text, int width, Font font) {
        ItemList lines = new ItemList();
        if (text == null) {
            text = "";
        }
        String[] paragraphs = Settings.split(text, '\n');
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            while (font.stringWidth(rest) > width && rest.length() > 1) {
                int end = rest.length() - 1;
                while (end > 1 && font.substringWidth(rest, 0, end) > width) {
                    end--;
                }
                int space = rest.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space;
                }
                lines.add(rest.substring(0, end));
                rest = rest.substring(space > 0 ? end + 1 : end);
            }
            lines.add(rest);
        }
        String[] result = new String[lines.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) lines.get(i);
        }
        return result;
    }
}
