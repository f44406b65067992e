/*
 * Builds a log-in form whose fields, tick box and button stack down from the title, filled from
 * the saved settings for the main account. The LOGIN command checks the fields and hands them to
 * Client.login; for the main account it also parks them in static fields until saveLogin writes
 * them to Settings. Menu entries differ by protocol: the main account gets saved log-in, options,
 * info and quit, and the second account gets only close.
 */
package unnamed;

/**
 * Name, password and "save password" for one account: protocol 0 is the main account, 1 the
 * second account in its own tab.
 */
public final class LoginScreen extends BaseScreen {
    private static final int LOGIN = 0, SAVED = 1, OPTIONS = 3, INFO = 4, QUIT = 5, REMOVE = 6;
    private final byte protocol;
    private final InputField user;
    private final InputField password;
    private final MenuItem remember;
    // the log-in waiting for the service's answer
    private static String pendingUser;
    private static String pendingPassword;
    private static boolean pendingRemember;

    public LoginScreen(byte protocol) {
        this.protocol = protocol;
        title = protocol == 0 ? Texts.get().loginText : Texts.get().yahooListTitle;
        Settings.init();
        // Saved fields are user, password and a remember flag, where "1" ticks the box; the second
        // account starts blank and unticked.
        String[] saved = protocol == 0 ? Settings.fieldsFor(Settings.values[0]) : new String[]{"", "", "0"};
        int x = width / 8;
        int fieldWidth = width - 2 * x;
        // Leaves a text line above the first box, where InputField.paint draws the label.
        int y = topOffset + TextDrawer.normal.getHeight() + 8;
        user = new InputField(Texts.get().userLabel, saved[0], x, y, fieldWidth, 0);
        password = new InputField(Texts.get().passwordLabel, saved[1], x,
                y + user.height + TextDrawer.normal.getHeight() + 6, fieldWidth, 2);
        remember = new MenuItem(Texts.get().savePasswordLabel);
        remember.originX = x;
        remember.originY = password.originY + password.height + 4;
        remember.selected = saved[2].equals("1");
        Button login = new Button(Texts.get().loginText, new ScreenAction(this, LOGIN), x, remember.originY + remember.height + 6, fieldWidth, TextDrawer.normal.getHeight() + 8);
        addWidget(user);
        addWidget(password);
        addWidget(remember);
        addWidget(login);
        user.setFocused(true);
        addMenu(Texts.get().loginText, LOGIN);
        if (protocol == 0) {
            addMenu(Texts.get().savedLoginText, SAVED);
            addMenu(Texts.get().optionsText, OPTIONS);
            addMenu(Texts.get().infoTitle, INFO);
            addMenu(Texts.get().quitText, QUIT);
        } else {
            addMenu(Texts.get().closeLabel, REMOVE);
        }
    }

    protected void drawContent(javax.microedition.lcdui.Graphics graphics) {
        MainCanvas.fillGradient(graphics, 0, topOffset, width, height - topOffset - softkeyHeight, 45, 35);
    }

    String backLabel() {
        return protocol == 0 ? Texts.get().quitText : super.backLabel();
    }

    void back() {
        if (protocol == 0) {
            MainCanvas.showQuitDialog();
        } else {
            super.back();
        }
    }

    void runCommand(int command) {
        if (command == LOGIN) {
            // The name is trimmed but the password is sent as typed; if either is empty, a message
            // is shown and nothing is sent.
            String name = user.getText().trim();
            if (name.length() == 0 || password.getText().length() == 0) {
                MainCanvas.showMessage(Texts.get().emptyFieldText);
                return;
            }
            // Only the main account keeps the pending values, so saveLogin never stores the second
            // account's log-in.
            if (protocol == 0) {
                pendingUser = name;
                pendingPassword = password.getText();
                pendingRemember = remember.selected;
            }
            MainCanvas.showLoading(true);
            Client.getInstance().login(name, password.getText(), protocol);
        } else if (command == SAVED) {
            // The name in the box becomes the current user before the save dialog (type 6) opens.
            MainCanvas.currentUser = user.getText().trim();
            MainCanvas.showDialog(Texts.get().savedLoginText, new String[]{Texts.get().save, Texts.get().cancelText},
                    new Action[]{MainCanvas.saveLoginAction, MainCanvas.cancelAction}, 6);
        } else if (command == OPTIONS) {
            MainCanvas.showOptionsForm();
        } else if (command == INFO) {
            MainCanvas.showInfoForm();
        } else if (command == QUIT) {
            MainCanvas.showQuitDialog();
        } else if (command == REMOVE) {
            MainCanvas.removeYahooLogin();
        }
    }

    /**
     * Each setText fires that field's onChange, if one is set.
     */
    void setFields(String name, String secret, boolean save) {
        user.setText(name);
        password.setText(secret);
        remember.selected = save;
    }

    // The main account's log-in was accepted: its fields are kept as the user chose.
    static void saveLogin() {
        // Clearing pendingUser makes a second call do nothing until the next log-in; the user name
        // goes into Settings.values[0] and is saved before its fields.
        if (pendingUser != null) {
            Settings.values[0] = pendingUser;
            Settings.getInstance().save();
            Settings.saveFields(pendingUser, pendingPassword, pendingRemember);
            pendingUser = null;
        }
    }
}
