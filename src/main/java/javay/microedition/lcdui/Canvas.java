package javay.microedition.lcdui;

/**
 * Canvas that hands the lcdui key events to KeyPressed and KeyReleased, the names the program
 * overrides.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected void keyPressed(int keyCode) {
        KeyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        KeyReleased(keyCode);
    }

    protected void KeyPressed(int keyCode) {
    }

    protected void KeyReleased(int keyCode) {
    }
}
