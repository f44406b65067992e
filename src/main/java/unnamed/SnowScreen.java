/*
 * Draws 30 flakes over a gradient with the title centred, moving them on each update and wrapping
 * them at the screen edges. Outside help mode the screen leaves after 60 frames with no overlay
 * open, or on any key but -6, through MainCanvas.closeSnowScreen. In help mode keys go to the base
 * screen, and runCommand clears helpMode and returns to the tab screen's selected screen.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The intro: snow falls over the name of the program for three seconds, or until a key, then the
 * login screen comes. Opened as help (helpMode) it stays until the user goes back.
 */
public final class SnowScreen extends BaseScreen {
    static boolean helpMode;
    private final int[] flakeX = new int[30];
    private final int[] flakeY = new int[30];
    private final Random random = new Random();
    private int frames;

    SnowScreen() {
        title = helpMode ? Texts.get().helpText : Texts.get().appTitle;
        for (int i = 0; i < flakeX.length; i++) {
            // Math.max(1, ...) keeps the modulo defined while width or height is still 0.
            flakeX[i] = Math.abs(random.nextInt()) % Math.max(1, width);
            flakeY[i] = Math.abs(random.nextInt()) % Math.max(1, height);
        }
        add(new MenuItem(Texts.get().helpText, new RateAppAction(this)));
        addMenu(helpMode ? Texts.get().back : Texts.get().loginText, 0);
    }

    protected void drawContent(Graphics graphics) {
        MainCanvas.fillGradient(graphics, 0, 0, width, height, 25, 45);
        MainCanvas.drawDecorations(graphics, 0);
        graphics.setColor(0xffffff);
        for (int i = 0; i < flakeX.length; i++) {
            // Flake size cycles through 3, 4 and 5 pixels by index.
            graphics.fillArc(flakeX[i], flakeY[i], 3 + i % 3, 3 + i % 3, 0, 360);
        }
        TextDrawer.large.setColor(0xffffff);
        TextDrawer.large.drawString(graphics, Texts.get().appTitle, width / 2, height / 2 - TextDrawer.large.getHeight(), 1);
        if (helpMode) {
            drawTitle(graphics, width / 2, height / 2 + 20);
        }
    }

    protected void update() {
        super.update();
        advanceWaves();
        for (int i = 0; i < flakeX.length; i++) {
            // Speed matches size at 1 to 3 pixels a frame, and a flake leaving the bottom wraps to
            // the top.
            flakeY[i] = (flakeY[i] + 1 + i % 3) % Math.max(1, height);
            // The sideways drift flips every 8 ticks. Adding width keeps the sum non-negative
            // before the modulo, so x -1 becomes width - 1.
            flakeX[i] = (flakeX[i] + (tick / 8 % 2 == 0 ? 1 : -1) + width) % Math.max(1, width);
        }
        if (!helpMode && overlayItems == null && ++frames > 60) {
            runCommand(0);
        }
    }

    protected void handleKey(int keyCode) {
        // Key -6 goes to the base handling even in intro mode.
        if (keyCode == -6 || helpMode) {
            super.handleKey(keyCode);
        } else {
            runCommand(0);
        }
    }

    void back() {
        runCommand(0);
    }

    void runCommand(int command) {
        // Calls are ignored once another screen is current, so a key and the frame count cannot
        // both act.
        if (MainCanvas.getCurrentScreen() != this) {
            return;
        }
        if (!helpMode) {
            MainCanvas.closeSnowScreen();
            return;
        }
        helpMode = false;
        MainCanvas.setCurrentScreen(MainCanvas.tabScreen.getSelectedScreen(), true);
    }
}
