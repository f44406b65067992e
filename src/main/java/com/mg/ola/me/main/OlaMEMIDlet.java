package com.mg.ola.me.main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.Settings;

/**
 * The MIDlet: loads the settings, builds the canvas at the full screen size and starts with the
 * snow intro, which gives way to the login screen.
 */
public class OlaMEMIDlet extends MIDlet {
    public static MIDlet instance;
    public static Display display;

    protected void startApp() {
        if (instance != null) {
            display.setCurrent(MainCanvas.getInstance());
            return;
        }
        instance = this;
        display = Display.getDisplay(this);
        Settings.getInstance();
        // The canvas needs its size before it is built, so a full-screen probe measures it.
        javax.microedition.lcdui.Canvas probe = new javax.microedition.lcdui.Canvas() {
            protected void paint(Graphics graphics) {
            }
        };
        probe.setFullScreenMode(true);
        MainCanvas.canvasWidth = probe.getWidth();
        MainCanvas.canvasHeight = probe.getHeight();
        MainCanvas.init();
        display.setCurrent(MainCanvas.getInstance());
        MainCanvas.showSnowScreen();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
