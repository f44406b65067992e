/*
 * Dispatches each incoming command, with its string fields and optional binary data, to the screen
 * or state it concerns, mostly through MainCanvas's static methods. Many branches close finished
 * dialogs before showing their result. restorePending links two frames: a first log-in sets it,
 * and the next contact list for the main list reopens the last session's chats. loginFailed and
 * connectionLost choose between the connection-lost prompt and a plain outcome by whether the user
 * is logged in.
 */
package unnamed;

/**
 * Turns the service's frames into what the user sees, through MainCanvas's entry points. It runs
 * on the connection's reader thread.
 */
public final class ServerHandler {
    private boolean restorePending;

    void handle(String command, String[] f, byte[] data) {
        // f[0] is "1" for the second service's log-in. Only the main log-in, "0", carries a
        // balance in f[2].
        if (command.equals("LOGIN_OK")) {
            loggedIn(f[0].equals("1"), f[1]);
            if (f[0].equals("0")) {
                MainCanvas.setBalance(Long.parseLong(f[2]));
            }
        } else if (command.equals("LOGIN_FAIL")) {
            loginFailed(Byte.parseByte(f[0]), f[1]);
        } else if (command.equals("CONTACTS")) {
            // f[0] picks the list: "1" is the yahoo list, anything else the main list. A list not
            // yet built ignores the frame.
            ContactListScreen list = f[0].equals("1") ? MainCanvas.yahooListBase : MainCanvas.olaListBase;
            if (list != null) {
                list.setContacts(f);
            }
            // Only the main list's contacts clear the flag; a frame for the other list leaves it
            // set.
            if (restorePending && list == MainCanvas.olaListBase) {
                // the chats of the last session reopen once their contacts are known
                restorePending = false;
                MainCanvas.restoreChats();
            }
        } else if (command.equals("PRESENCE")) {
            ContactListScreen list = f[0].equals("1") ? MainCanvas.yahooListBase : MainCanvas.olaListBase;
            if (list != null) {
                list.setPresence(f[1], Integer.parseInt(f[2]), f[3]);
            }
            // The lists are refreshed even when the named list does not exist.
            MainCanvas.refreshLists();
        } else if (command.equals("MSG")) {
            // f[2] and f[3] must parse as long and byte; a malformed number throws
            // NumberFormatException out of handle.
            Chats.receive(f[0], f[1], Long.parseLong(f[2]), Byte.parseByte(f[3]));
        } else if (command.equals("ROOMS")) {
            PublicRoomScreen.showRooms(f);
        } else if (command.equals("ROOM_JOINED")) {
            if (MainCanvas.publicRoomScreen != null) {
                MainCanvas.publicRoomScreen.joined(f);
            }
            MainCanvas.closeFinishedDialogs();
        } else if (command.equals("ROOM_MSG")) {
            if (MainCanvas.publicRoomScreen != null) {
                MainCanvas.publicRoomScreen.receive(f[0], f[1], f[2]);
            }
        } else if (command.equals("ME")) {
            MainCanvas.closeFinishedDialogs();
            // Posts start at field 4. Field 3, the owner id, is set after showMeScreen has made
            // the screen.
            MainCanvas.showMeScreen(f[0], f[1].equals("1"), Short.parseShort(f[2]), Post.parse(f, 4));
            MainCanvas.meScreen.ownerId = Long.parseLong(f[3]);
        } else if (command.equals("POSTED")) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.addOwnPost(f[0], f[1]);
            // the page on screen reloads now, so the new post gets its id; another page when shown
            MainCanvas.markMeScreenDirty();
            if (MainCanvas.meScreen != null && MainCanvas.getCurrentScreen() == MainCanvas.meScreen) {
                MainCanvas.meScreen.show();
            }
        } else if (command.equals("PROFILE")) {
            MainCanvas.showProfile(f[0], f[1], f[2], Long.parseLong(f[3]), data, Byte.parseByte(f[4]));
        } else if (command.equals("MEDIA")) {
            showMedia(f, data);
        } else if (command.equals("RSS")) {
            Settings.rssUrl = f[0];
            // Posts start at field 2. The feed address f[0] is kept in Settings.rssUrl before the
            // posts are shown.
            MainCanvas.showBrowserPosts(Post.parse(f, 2), f[1]);
        } else if (command.equals("LINKS")) {
            // After two header fields the rest are name/url pairs. Six fields give (6-2)/2 = 2
            // links: names at 2 and 4, urls at 3 and 5. An odd leftover field is ignored.
            String[] names = new String[(f.length - 2) / 2];
            String[] urls = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = f[2 + 2 * i];
                urls[i] = f[3 + 2 * i];
            }
            MainCanvas.showBrowser(f[0], names, urls, Integer.parseInt(f[1]));
        } else if (command.equals("AVATAR_SHOP")) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showAvatarShop(MediaItem.parse(f, 0));
        } else if (command.equals("AVATARS")) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showAvatarOwner(AvatarItem.parse(f));
        } else if (command.equals("PHOTO_BOX")) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showPhotoBox(MediaItem.parse(f, 0));
        } else if (command.equals("GAME_BOX")) {
            // The version is stored so the next GAME_BOX request from the side menu sends it back.
            Globals.gameListVersion = Integer.parseInt(f[0]);
            MainCanvas.showGameBox(GameItem.parse(f, 1));
        } else if (command.equals("GROUPS")) {
            showGroups(f);
        } else if (command.equals("INVITE")) {
            MainCanvas.receiveInvite(f[0], Integer.parseInt(f[1]));
        } else if (command.equals("CHALLENGE")) {
            MainCanvas.receiveChallenge(f[0], Integer.parseInt(f[1]));
        } else if (command.equals("BALANCE")) {
            MainCanvas.setBalance(Long.parseLong(f[0]));
        } else if (command.equals("BUY_INFO")) {
            // These four fields fill the buy dialog's texts; nothing is shown now.
            Settings.balanceText = f[0];
            Settings.firstUnit = f[1];
            Settings.secondBalanceText = f[2];
            Settings.secondUnit = f[3];
        } else if (command.equals("EGG")) {
            if (MainCanvas.eggGameScreen != null) {
                MainCanvas.eggGameScreen.setPendingMessage(f[0], f[1]);
            }
        } else if (command.equals("NOTICE")) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showMessage(Texts.get().notice(f[0]));
        } else if (command.equals("UPDATE")) {
            UpdateAction.url = f[0];
            // The prompt text is optional; a frame with one field passes null.
            MainCanvas.showUpdatePrompt(f.length > 1 ? f[1] : null);
        } else if (command.equals("CONFIRM")) {
            ConfirmAction.request = f[0];
            MainCanvas.showConfirm(f.length > 1 ? f[1] : null);
        } else if (command.equals("SETTINGS")) {
            Globals.settingGroup = f[0];
            // Every field after the group becomes a setting name. A frame with only the group
            // gives an empty array.
            Globals.settingNames = new String[f.length - 1];
            System.arraycopy(f, 1, Globals.settingNames, 0, Globals.settingNames.length);
            MainCanvas.buildSettingItems();
        } else if (command.equals("PASSWORD")) {
            // a changed password closes the password dialog too; a refused one goes back to it
            MainCanvas.closeFinishedDialogs();
            // "done" is the only success code. On success the new password typed in ExtraScreen
            // becomes the client's stored password.
            boolean done = f[0].equals("done");
            if (done) {
                Client.getInstance().lastPassword = ExtraScreen.newPassword;
            }
            MainCanvas.showSingleButtonDialog(Texts.get().notice(f[0]), Texts.get().okText,
                    done ? MainCanvas.dismissAction : MainCanvas.cancelAction, 1);
        } else if (command.equals("DONE")) {
            // DONE only closes finished dialogs.
            MainCanvas.closeFinishedDialogs();
        }
    }

    /**
     * Handles three cases. The second service logs in and its list opens. The main service logs in
     * again while its list exists. Or a first log-in records the user, saves the login and sets
     * restorePending.
     */
    private void loggedIn(boolean second, String user) {
        MainCanvas.closeFinishedDialogs();
        if (second) {
            YahooContactList.user = user;
            MainCanvas.showYahooList();
            return;
        }
        if (MainCanvas.olaListBase != null) {
            // logged in again after the connection was lost: the screens stay, the lists catch up
            Globals.syncPending = true;
            if (MainCanvas.yahooListBase != null) {
                MainCanvas.showYahooLogin();
            }
            MainCanvas.reportLogin();
            return;
        }
        MainCanvas.loggedIn = true;
        // The user name is kept lower-case.
        MainCanvas.currentUser = user.toLowerCase();
        MainCanvas.lastActivity = System.currentTimeMillis();
        LoginScreen.saveLogin();
        MainCanvas.showOlaList();
        restorePending = true;
        MainCanvas.reportLogin();
    }

    /**
     * The code picks the notice text. While logged in, "offline" shows the connection-lost prompt
     * instead.
     */
    void loginFailed(byte protocol, String code) {
        MainCanvas.closeFinishedDialogs();
        if (MainCanvas.loggedIn && code.equals("offline")) {
            // a reconnect that found no service: the prompt stays
            MainCanvas.showConnectionLost();
            return;
        }
        MainCanvas.showMessage(Texts.get().notice(code));
    }

    /**
     * A drop after log-in shows the reconnect prompt; before log-in it only closes finished
     * dialogs.
     */
    void connectionLost() {
        if (MainCanvas.loggedIn) {
            MainCanvas.showConnectionLost();
        } else {
            MainCanvas.closeFinishedDialogs();
        }
    }

    // Media 1 is a photo, 2 a video, 3 a sound; fields: id, type, title, size.
    private void showMedia(String[] f, byte[] data) {
        MainCanvas.closeFinishedDialogs();
        // The type is stored before branching. "1" keeps the data as an image for the photo
        // viewer. Any other type creates the media screen first, so its id and title can be set,
        // then plays video for "2" and sound otherwise.
        MediaScreen.currentMediaType = Integer.parseInt(f[1]);
        if (f[1].equals("1")) {
            Globals.imageBytes = data;
            MainCanvas.showPhotoViewer(f[2], 0);
        } else {
            MainCanvas.showMediaScreen(data, false);
            MainCanvas.mediaScreen.mediaId = f[0];
            MainCanvas.mediaScreen.mediaTitle = f[2];
            if (f[1].equals("2")) {
                ChatConnection.getInstance().playVideo(data, false);
            } else {
                ChatConnection.getInstance().playSound(data, false);
            }
        }
    }

    // The group list arrives for a join or leave that waited for it, or to be shown.
    private void showGroups(String[] f) {
        // The list is stored first, before a waiting join or leave runs. When both flags are set
        // only the join runs, and pendingLeave stays set.
        MessageBuilder.groups = f;
        MainCanvas.closeFinishedDialogs();
        if (MainCanvas.pendingJoin) {
            MainCanvas.pendingJoin = false;
            MainCanvas.joinGroup(MainCanvas.pendingGroup);
        } else if (MainCanvas.pendingLeave) {
            MainCanvas.pendingLeave = false;
            MainCanvas.leaveGroup(MainCanvas.pendingGroup);
        } else {
            MainCanvas.setCurrentScreen(new GroupListScreen(f), false);
        }
    }
}
