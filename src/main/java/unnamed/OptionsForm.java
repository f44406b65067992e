/*
 * Builds a settings form from Settings.values and writes the choices back on Save. Each switch row
 * maps to one index in SWITCHES; language, theme, font size and volume map to indexes 16, 10, 52
 * and 11. Save stores the record, sets the text language and then reruns MainCanvas.init. Both
 * Save and Back return to the main canvas and repaint it.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * The settings MainCanvas.init reads. Save keeps them in the record store and applies them.
 */
public final class OptionsForm extends Form implements CommandListener {
    // the on/off settings, in the order of Texts.optionNames; compact mode (24) is on at "0"
    static final int[] SWITCHES = {12, 13, 15, 22, 24, 41, 43, 44, 47, 48, 49, 53, 54};
    /**
     * A MULTIPLE group whose row i stands for values[SWITCHES[i]].
     */
    private final ChoiceGroup switches;
    private final ChoiceGroup language;
    private final ChoiceGroup theme;
    private final ChoiceGroup fontSize;
    private final Gauge volume;
    private final Command saveCommand;

    public OptionsForm() {
        super(Texts.get().optionsText);
        String[] values = Settings.values;
        switches = new ChoiceGroup("", ChoiceGroup.MULTIPLE, Texts.get().optionNames, null);
        for (int i = 0; i < SWITCHES.length; i++) {
            // A row is ticked when its value is "1", except index 24, which is ticked on "0"; any
            // other value leaves the row unticked, and a null value would throw here.
            switches.setSelectedIndex(i, values[SWITCHES[i]].equals(SWITCHES[i] == 24 ? "0" : "1"));
        }
        language = new ChoiceGroup(Texts.get().languageText, ChoiceGroup.EXCLUSIVE, new String[]{"Tiếng Việt", "English"}, null);
        // Only "1" selects English (index 1); any other value selects the first entry.
        language.setSelectedIndex(values[16].equals("1") ? 1 : 0, true);
        // Theme rows are labelled 1 up to the number of MainCanvas.shades; three shades give "1",
        // "2", "3". The selection starts at MainCanvas.themeIndex, not at values[10].
        String[] numbers = new String[MainCanvas.shades.length];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        theme = new ChoiceGroup(Texts.get().themeText, ChoiceGroup.POPUP, numbers, null);
        theme.setSelectedIndex(MainCanvas.themeIndex, true);
        fontSize = new ChoiceGroup(Texts.get().fontText, ChoiceGroup.POPUP, Texts.get().fontSizes, null);
        fontSize.setSelectedIndex(Globals.fontSize, true);
        // An interactive gauge from 0 to 10 that starts at the current volume.
        volume = new Gauge(Texts.get().volumeText, true, 10, MainCanvas.volumeLevel);
        append(switches);
        append(language);
        append(theme);
        append(fontSize);
        append(volume);
        saveCommand = new Command(Texts.get().save, Command.OK, 1);
        addCommand(saveCommand);
        addCommand(new Command(Texts.get().back, Command.BACK, 2));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            String[] values = Settings.values;
            for (int i = 0; i < SWITCHES.length; i++) {
                boolean on = switches.isSelected(i);
                // This inverts the constructor's test. With 12 ticked, on == true holds and gives
                // "1"; with 24 ticked, on == false fails and gives "0".
                values[SWITCHES[i]] = on == (SWITCHES[i] != 24) ? "1" : "0";
            }
            // Stored as the index, so English is saved as "1", which matches the test in the
            // constructor.
            values[16] = String.valueOf(language.getSelectedIndex());
            values[10] = String.valueOf(theme.getSelectedIndex());
            values[52] = String.valueOf(fontSize.getSelectedIndex());
            values[11] = String.valueOf(volume.getValue());
            // Values are saved and the language is set before init runs, so init works from the
            // new settings.
            Settings.getInstance().save();
            Texts.setLanguage(language.getSelectedIndex());
            // init only turns these two off
            MainCanvas.soundEnabled = true;
            MainCanvas.vibrateEnabled = true;
            MainCanvas.init();
        }
        OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
        MainCanvas.requestRepaint();
    }
}
