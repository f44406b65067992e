/*
 * Builds the More list from eight fixed rows, followed by whatever setting items MainCanvas holds,
 * and handles its commands. Fixed rows are told apart by their position, which matches the THEME
 * to EXIT constants; setting items run their own action. Replies from dialogs come back through
 * runCommand as PASSWORD_DONE, CALL_DONE or THEME_CANCEL through ScreenAction, and these are
 * handled before the list selection is looked at.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * More: the theme colour, the language, the settings the service offers, the service's web
 * page, the update, the password, a phone call, and exit.
 */
public final class ExtraScreen extends BaseScreen {
    /**
     * THEME to EXIT are row positions in the names array and must stay in that order; the last
     * three are dialog replies.
     */
    private static final int THEME = 0, LANGUAGE = 1, WEBSITE = 2, UPDATE = 3, NOTICE = 4, PASSWORD = 5, CALL = 6,
            EXIT = 7, PASSWORD_DONE = 8, CALL_DONE = 9, THEME_CANCEL = 10;
    // the password asked for, kept until the service has changed it
    static String newPassword;
    private final EntryList list;

    public ExtraScreen() {
        title = Texts.get().moreText;
        Texts texts = Texts.get();
        String[] names = {texts.themeText, texts.languageText, texts.websiteText, texts.updateText, texts.alertTitle,
                texts.changePasswordText, texts.callText, texts.exit};
        // With no setting items held, only the fixed rows show.
        SettingItem[] settings = MainCanvas.settingItems == null ? new SettingItem[0] : MainCanvas.settingItems;
        Entry[] entries = new Entry[names.length + settings.length];
        for (int i = 0; i < names.length; i++) {
            entries[i] = new Entry();
            entries[i].name = names[i];
        }
        // Setting items follow the fixed rows, so their positions start at names.length.
        System.arraycopy(settings, 0, entries, names.length, settings.length);
        list = addList(entries, -1);
    }

    void back() {
        MainCanvas.closeExtraScreen();
        MainCanvas.showSideScreen();
    }

    private static String property(String name) {
        String value = OlaMEMIDlet.instance.getAppProperty(name);
        // A property missing from the MIDlet's attributes becomes an empty string.
        return value == null ? "" : value;
    }

    private void ask(String text, Action action, int type) {
        MainCanvas.showDialog(text, new String[]{Texts.get().okText, Texts.get().cancelText},
                new Action[]{action, MainCanvas.cancelAction}, type);
    }

    void runCommand(int command) {
        if (command == THEME_CANCEL) {
            // the stored colour (6 when none is stored, as at start) replaces the one previewed
            MainCanvas.themeIndex = Settings.values[10].length() > 0 ? Integer.parseInt(Settings.values[10]) : 6;
            MainCanvas.setThemeColor(MainCanvas.shades[MainCanvas.themeIndex]);
            MainCanvas.closeDialog();
            return;
        }
        if (command == PASSWORD_DONE) {
            String next = MainCanvas.secondInputField.getText();
            // An empty new password, or one the repeat field does not match, is refused before
            // anything is sent.
            if (next.length() == 0 || !next.equals(MainCanvas.thirdInputField.getText())) {
                // shown over the password dialog, which comes back when it closes
                MainCanvas.showMessage(Texts.get().passwordMismatchText);
                return;
            }
            newPassword = next;
            MainCanvas.showCancelableLoading();
            // The first field holds the current password and the second the new one; the dialog is
            // not closed here.
            Client.getInstance().send("PASSWORD", new String[]{MainCanvas.inputField.getText(), next}, null);
            return;
        }
        if (command == CALL_DONE) {
            String number = MainCanvas.inputField.getText();
            // The dialog closes before dialling; an empty number only closes it.
            MainCanvas.closeDialog();
            if (number.length() > 0) {
                new PhoneDialer(number).start();
            }
            return;
        }
        // Any other command comes from the list itself, so the selected row decides what happens.
        Entry entry = list.getSelected();
        if (entry instanceof SettingItem) {
            ((SettingItem) entry).action.perform();
            return;
        }
        // The selected row's position is found by identity; setting items were handled above, so
        // it is one of the fixed rows.
        int index = 0;
        while (list.getItems()[index] != entry) {
            index++;
        }
        if (index == THEME) {
            // The theme dialog previews colours; cancel comes back as THEME_CANCEL to put back the
            // stored one.
            MainCanvas.showDialog(Texts.get().themeText, new String[]{Texts.get().okText, Texts.get().cancelText},
                    new Action[]{MainCanvas.saveThemeAction, new ScreenAction(this, THEME_CANCEL)}, 9);
        } else if (index == LANGUAGE) {
            // Both the stored value and the live language flip between 0 and 1, then the screen is
            // rebuilt so its rows use the new texts.
            Settings.values[16] = Texts.getLanguage() == 0 ? "1" : "0";
            Settings.getInstance().save();
            Texts.setLanguage(Texts.getLanguage() == 0 ? 1 : 0);
            MainCanvas.closeExtraScreen();
            MainCanvas.showExtraScreen();
        } else if (index == WEBSITE) {
            new OpenLinkCommand(this, property("Home-URL")).perform();
        } else if (index == UPDATE) {
            new OpenUrlCommand(this, property("Update-URL")).perform();
        } else if (index == NOTICE) {
            new ShowNoticeCommand(this, Texts.get().alertTitle).perform();
        } else if (index == PASSWORD) {
            // Dialog types 8 and 5 go to showDialog; OK comes back here as PASSWORD_DONE or
            // CALL_DONE.
            ask(Texts.get().changePasswordText, new ScreenAction(this, PASSWORD_DONE), 8);
        } else if (index == CALL) {
            ask(Texts.get().callText, new ScreenAction(this, CALL_DONE), 5);
        } else if (index == EXIT) {
            new ExitCommand2(this).perform();
        }
    }
}
