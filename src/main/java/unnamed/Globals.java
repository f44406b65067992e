package unnamed;

/**
 * Flags and values shared by the whole program.
 */
final class Globals {
    static boolean compactMode;
    static int gameListVersion;
    static boolean showStatusText = true;
    static boolean restoreChats = true;
    static boolean autoAway;
    static boolean showTyping = true;
    static boolean showOffline = true;
    static boolean showAvatars = true;
    static int fontSize;
    static boolean nightMode;
    static String[] blockedList;
    static String[] favoriteList;
    static String[] recentList;
    static boolean licenseValid = true;
    // media download progress shown by MainCanvas.paint
    static boolean downloading;
    static int downloadedBytes;
    static int totalBytes;
    // set by the connection when a ping or sync is due; the frame loop sends it
    static boolean pingPending;
    static boolean syncPending;
    static boolean fastBonus;
    static Object imageData;
    static byte[] imageBytes;
    static boolean ownImageOpen;
    // the public room the user is in, null outside rooms
    static String currentRoom;
    static boolean photoUploadMode;
    static boolean statsEnabled = true;
    // the setting items the service sends after log-in
    static Object settingGroup;
    static String[] settingNames;
}
