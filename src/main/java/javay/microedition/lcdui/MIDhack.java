package javay.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base the program casts its instance to for platformRequest and notifyDestroyed.
 */
public abstract class MIDhack extends MIDlet {
}
