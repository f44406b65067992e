/*
 * Builds a list whose entry ids are their indexes 0 to 15, matching the command constants.
 * runCommand dispatches the chosen entry: most commands show a loading indicator and send a
 * request, or open another screen through MainCanvas. REPORT_DONE, 16, has no entry and is reached
 * only from the report dialog's send button.
 */
package unnamed;

/**
 * The main menu of a logged-in user: one entry for each part of the program.
 */
public final class SideScreen extends BaseScreen {
    /**
     * Each constant must equal its entry's position in names. Reordering one without the other
     * runs the wrong command.
     */
    private static final int ROOMS = 0, PAGE = 1, PHOTOS = 2, FILES = 3, SHOP = 4, GAMES = 5, EGGS = 6, BROWSER = 7,
            KEN = 8, OPTIONS = 9, INFO = 10, HELP = 11, REPORT = 12, MORE = 13, LOGOUT = 14, QUIT = 15, REPORT_DONE = 16;

    public SideScreen() {
        title = Texts.get().mainMenuText;
        Texts texts = Texts.get();
        String[] names = {texts.publicRoomTitle, texts.meScreenTitle, texts.photoBoxTitle, texts.myFilesText,
                texts.avatarShopTitle, texts.gameBoxTitle, texts.eggGameText, texts.browserTitle, "Ken", texts.optionsText,
                texts.infoTitle, texts.helpText, texts.reportText, texts.moreText, texts.logoutText, texts.quitText};
        Entry[] entries = new Entry[names.length];
        for (int i = 0; i < names.length; i++) {
            entries[i] = new Entry();
            entries[i].id = String.valueOf(i);
            entries[i].name = names[i];
        }
        addList(entries, -1);
    }

    void back() {
        MainCanvas.closeSideScreen();
    }

    void runCommand(int command) {
        if (command < 0) {
            // A negative command means the list's selection; its id string is parsed back to the
            // index.
            command = Integer.parseInt(((EntryList) focusedWidget()).getSelected().getId());
        }
        if (command == ROOMS) {
            MainCanvas.requestRooms();
        } else if (command == PAGE) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().requestMeScreen(MainCanvas.currentUser, 0, true);
        } else if (command == PHOTOS) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("PHOTO_BOX", new String[0], null);
        } else if (command == SHOP) {
            MainCanvas.openAvatarShop();
        } else if (command == GAMES) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("GAME_BOX", String.valueOf(Globals.gameListVersion));
        } else if (command == EGGS) {
            MainCanvas.showEggGame();
        } else if (command == BROWSER) {
            MainCanvas.createBrowser();
            MainCanvas.tabScreen.selectTab("browserScreen");
        } else if (command == KEN) {
            // The balance is only shown, in a dialog with a single close button.
            MainCanvas.showDialog("Ken: " + MainCanvas.formatNumber(MainCanvas.balance), new String[]{Texts.get().closeLabel},
                    new Action[]{MainCanvas.cancelAction}, 12);
        } else if (command == OPTIONS) {
            MainCanvas.showOptionsForm();
        } else if (command == INFO) {
            MainCanvas.showInfoForm();
        } else if (command == HELP) {
            SnowScreen.helpMode = true;
            MainCanvas.showSnowScreen();
        } else if (command == REPORT) {
            MainCanvas.showDialog(Texts.get().reportText, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, REPORT_DONE), MainCanvas.cancelAction}, 4);
        } else if (command == REPORT_DONE) {
            // The report text is read before the dialog closes.
            String text = MainCanvas.inputField.getText();
            MainCanvas.closeDialog();
            MainCanvas.showCancelableLoading();
            MainCanvas.sendReport(text);
        } else if (command == MORE) {
            MainCanvas.showExtraScreen();
        } else if (command == LOGOUT) {
            logout();
        } else if (command == QUIT) {
            // the session's use is reported before the program ends
            MainCanvas.reportUsage();
            new CloseCommand(this).perform();
        } else if (command == FILES) {
            // FILES is tested last even though its value is 3; each value is distinct, so the
            // order of tests doesn't matter.
            new FileBrowser(FileBrowser.CONFERENCE_MODE).show();
        }
    }

    // Reports the log-out, closes the connection and every screen, and shows the login screen.
    static void logout() {
        // The log-out is reported before loggedIn is cleared and the connection closed.
        MainCanvas.reportLogout();
        // the connection closing now is no loss
        MainCanvas.loggedIn = false;
        Client.getInstance().logout();
        MainCanvas.destroyScreens();
        Globals.currentRoom = null;
        MainCanvas.showLoginScreen(true);
    }
}
