package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MainCanvas extends Canvas implements Runnable {

    // PNG signature that is put in front of the stored image data
    private static byte[] pngHeader = {-119, 80, 78, 71, 13, 10, 26, 10};
    /**
     * Selectable theme base colors packed as 0xRRGGBB ints. init picks one by themeIndex, which is
     * read from Settings.values[10] with a default of 6, and hands it to setThemeColor, which
     * derives colorRamp from it.
     */
    public static int[] shades = {5131596, 10282364, 8637539, 2716161, 7198657, 6930089, 1271638, 10132122, 7171437,
            3355443, 10139634, 6788075, 22015, 11918821, 9095894, 55551, 15307925, 14639459, 16711683, 16761742,
            16754264, 16742400, 16700409, 16628470, 16646625};
    /**
     * Counts paint calls that found nothing new to show. When it reaches 40, paint copies the
     * buffer anyway and resets it to 0, so the display is refreshed at least once every 40 idle
     * frames.
     */
    private static int idleFrames;
    /**
     * Height of the top strip that paint fills and glows over while a notification slides in.
     * Nothing in this class assigns it, so it has to be set before the first notification is
     * drawn.
     */
    public static int headerHeight;
    /**
     * Pixel width of one cell in the bigIcons strip. init divides the strip width by 13, so a
     * 312-pixel strip gives 24-pixel cells, and showOlaList also uses this value to size the tab
     * bar.
     */
    public static int bigIconSize;
    /**
     * Pixel width of one cell in smallIcons, found the same way: the strip width divided by 13.
     */
    public static int smallIconSize;
    /**
     * Height of the glow drawn behind a sliding notification. Each frame it is set to notifyOffset
     * capped at headerHeight, so the glow grows as the bar slides in.
     */
    private static int notifyBarHeight;
    /**
     * Darkening step for the notification strip: notifyOffset / 2 capped at 40, used as
     * colorRamp[50 - notifyShade]. Offset 0 paints index 50, offset 40 paints index 30, and offset
     * 80 or more paints index 10, so the strip darkens as the bar enters.
     */
    private static int notifyShade;
    public static int themeIndex;
    /**
     * Off-screen image that every layer draws into; paint copies it to the real Graphics. It is
     * created at canvas size in the constructor and recreated empty in sizeChanged.
     */
    private static Image backBuffer;
    /**
     * Graphics of backBuffer, replaced together with it in sizeChanged. A reference kept from
     * before a size change would still draw into the old image.
     */
    private static Graphics backGraphics;
    public static Image optionIcon;
    public static Image optionIcon2;
    /**
     * Icon strip of 13 equal cells. Small screens (screenSizeClass 2) get the medium strip here
     * and other screens get the big one.
     */
    public static Image bigIcons;
    public static Image smallIcons;
    public static Image tabIcon;
    public static Image roomIcon;
    private static Image starIcon;
    public static Image clanLeaderIcon;
    public static Image clanLeaderIcon2;
    public static Image eggToolIcon;
    private static Image santaImage;
    private static Image snowImage;
    private static Image teddyImage;

    public static LoginScreen loginScreen;
    private static SnowScreen snowScreen;
    public static ImageViewScreen imageViewerScreen;
    public static ContactListScreen olaListBase;
    public static ContactListScreen yahooListBase;
    public static ContactListScreen currentListScreen;
    public static TabScreen tabScreen;
    public static ChatWindowScreen chatWindowScreen;
    public static ChatListScreen chatListScreen;
    public static PublicRoomScreen publicRoomScreen;
    private static ProfileScreen profileScreen;
    public static MediaScreen mediaScreen;
    private static MediaForm mediaForm;
    public static OptionsForm optionsForm;
    public static InfoForm infoForm;
    private static PhotoViewerScreen photoViewer;
    public static PhotoBoxScreen photoBoxScreen;
    public static GameBoxScreen gameBoxScreen;
    public static GameListScreen gameListScreen;
    private static SideScreen sideScreen;
    public static MeScreen meScreen;
    private static ExtraScreen extraScreen;
    public static AvatarShopScreen avatarShopScreen;
    public static AvatarOwnerScreen avatarOwnerScreen;
    /**
     * Dialog that receives key, pointer and update calls while dialogShown is true. Older dialogs
     * wait in dialogStack underneath it.
     */
    public static OptionMenuScreen activeDialog;
    /**
     * Set by openDialog and cleared once no dialog remains. paint, run and the input handlers test
     * it, mostly together with activeDialog != null.
     */
    private boolean dialogShown = false;
    /**
     * Dialogs covered by a newer one, with the most recently covered on top. closeDialog pops the
     * next one back into activeDialog, closeFinishedDialogs removes closable ones from anywhere in
     * the stack, and closeAllDialogs empties it.
     */
    private static Stack dialogStack;
    /**
     * Single canvas, created lazily by getInstance or init. Each construction starts its own frame
     * thread in the constructor.
     */
    private static MainCanvas instance;
    public static boolean suspended;
    /**
     * Screen shown when no dialog is up. Change it through setCurrentScreen, which hides or
     * destroys the previous screen and calls show on the new one.
     */
    private static BaseScreen currentScreen;
    public static int canvasWidth;
    public static int canvasHeight;
    /**
     * Start and end times of the current tick in run, used to sleep for whatever is left of the 50
     * ms frame.
     */
    private long frameStart;
    private long frameEnd;
    public static boolean qwertyKeyboard;
    private static boolean initialized;
    // 0=Nokia, 1=Sony, 2=Motorola, 3=other, 4=BlackBerry
    public static int platformType;
    private static String platformName;
    /**
     * Screen class set by init from the canvas size: 3 when taller than 330 and wider than 240, 2
     * when at most 130 wide, 1 when at most 200 wide, and 0 otherwise. So 240x320 gives 0, 176x208
     * gives 1, 128x160 gives 2 and 360x640 gives 3.
     */
    public static int screenSizeClass;
    /**
     * Last pressed key after platform and QWERTY mapping; 2134061875 means no key is held.
     * keyReleased compares against it, and the key repeat in run replays it.
     */
    public static int lastKeyCode;
    /**
     * 0 while no key is held. keyPressed sets it to 1, and run increments it each tick to decide
     * when repeats fire.
     */
    public static int keyHoldTicks;
    public static AlertForm alertScreen;
    /**
     * Tab identifiers by position. The last argument the show methods pass to addTab equals the
     * tab's index here, from olaList 1 through gameBox 8, and tabs not listed here pass -1.
     */
    public static final String[] screenNames;
    private static int themeColor;
    /**
     * Theme shades filled by setThemeColor. Indices 1 to 39 darken from the theme color toward
     * black as the index falls, and 40 to 78 lighten toward white as it rises. Index 0 is never
     * written, so it keeps the value 0.
     */
    public static int[] colorRamp;
    /**
     * Ticks left until run stops the vibration, or -1 when idle. vibrate sets it to the duration
     * in 50 ms ticks, rounded up.
     */
    private static int vibrateTicks;
    public static ServerHandler serverHandler;
    /**
     * Queued notification texts and their type codes, kept as parallel lists. Entry i of one
     * belongs to entry i of the other, and both are added to and removed from together. paint
     * shows only entry 0.
     */
    private static ItemList notifyTexts;
    private static ItemList notifyTypes;
    /**
     * How far, in pixels, the head notification has moved in from the right edge. Its left edge is
     * drawn at canvasWidth - notifyOffset.
     */
    private static int notifyOffset;
    /**
     * Frames the head notification has spent parked. Once this exceeds notifyHoldLimit, the bar
     * slides out.
     */
    private static int notifyHold;
    /**
     * Width of the head notification: its text width plus 35, which leaves 30 pixels for the icon.
     * It is measured again whenever notifyOffset is 0, at the start of each notification.
     */
    private int notifyWidth = 150;
    public static int frameCounter;
    public static boolean touchScreen;
    /**
     * Frames a notification stays parked. paint sets it to 40 when the notification is alone and
     * 20 when more are waiting, so a queue drains faster.
     */
    private static int notifyHoldLimit;
    public static String currentUser;
    public static ChoiceList choiceList;
    public static InputField inputField;
    public static InputField secondInputField;
    public static InputField thirdInputField;
    public static MenuItem checkItem;
    public static String currentTitle;
    public static String countryCode;
    public static boolean restoreOnDialog;
    public static int pendingLevel;
    public static Buddy[] buddyItems;
    public static int pendingRefresh;
    public static int[] pointTable;
    public static int dirtyMarker;
    public static int blinkTicks;
    public static boolean wasConnected;
    private static BaseScreen savedScreen;
    protected static String appName;
    public static boolean supportsSnapshot;
    public static MessageForm smsForm;
    public static String sessionId;
    public static short valuepairIndex;
    public static short ahInterval;
    public static int volumeLevel;
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    public static int pendingSamAudio;
    public static boolean loggedIn;
    public static boolean quietMode;
    public static boolean shakeEnabled;
    public static boolean clockEnabled;
    public static String hourText;
    public static String minuteText;
    public static Calendar calendar;
    private static Date clockDate;
    /**
     * Run-loop tick count. updateClock refreshes on multiples of 10, and the landed bonus text
     * blinks on tickCount / 4.
     */
    private static int tickCount;
    /**
     * canvasWidth / 4, but at least 40. A 128-pixel canvas gives 40 rather than 32, and a
     * 240-pixel canvas gives 60.
     */
    public static int quarterWidth;
    public static int threeQuarterWidth;
    public static String copyText;
    /**
     * True when backBuffer holds something not yet copied to the display. paint clears it after
     * copying and sets it again for each layer that keeps animating.
     */
    public static boolean repaintNeeded;
    public static long totalMemory;
    public static int memoryFloor;
    /**
     * Countdown from 12 for the screen shake. paint turns each value into a 1- to 3-pixel offset
     * and decrements it.
     */
    private int shakeTicks = 0;
    /**
     * Frames the balance box stays up after its count-up ends. run sets it to 60 on each tick
     * while balanceDelta is nonzero, and paint counts it down.
     */
    private int balanceTicks = 0;
    public static int memoryLimit;
    public static int memoryWarn;
    public static BrowserScreen browserScreen;
    public static String pendingGroup;
    public static String[] urlList;
    public static String currentUrl;
    public static int urlIndex;
    public static long lastSnapshot;
    public static long lastPoll;
    /**
     * Latest known balance. drawBalance shows balance - balanceDelta, so the displayed figure
     * counts up or down toward this value.
     */
    public static long balance;
    /**
     * Part of the last balance change not yet shown. setBalance sets it to the change, and run
     * halves it each tick until it reaches 0.
     */
    private static long balanceDelta;
    /**
     * Stored bonus points, from Settings.values[51]. Each further idle bonus takes longer to earn
     * as this grows; see run.
     */
    public static int pointsTotal;
    public static int bonusCount;
    /**
     * Time of the last key press, pointer press or idle bonus. It starts at Long.MAX_VALUE, which
     * makes the elapsed time negative, so no idle bonus can be earned before the first input.
     */
    public static long lastActivity;
    /**
     * 0 while the bonus egg is hidden; otherwise the frame count of its animation, which paint
     * advances and stops at 120.
     */
    private static int bonusTicks;
    /**
     * Egg top edge and fall speed. Each frame adds the speed to the position and then increases
     * the speed by 1, so the egg falls 1, 2, 3 pixels and so on, reaching 1, 3, 6 and 10 after
     * four frames.
     */
    private static int bonusY;
    private static int bonusSpeed;
    /**
     * Limits the landing sound, vibration and shake to the first frame in which the egg reaches
     * the floor.
     */
    private static boolean bonusLanded;
    private static String bonusText;
    public static boolean promoEnabled;
    public static Action cancelAction;
    public static Action dismissAction;
    public static Action closeAction;
    public static Action saveLoginAction;
    public static Action sendInviteAction;
    public static Action saveThemeAction;
    /**
     * Follow changes waiting to be sent. pendingIds holds ids as decimal strings, and pendingFlags
     * at the same index holds "0" for follow or "1" for unfollow. follow and unfollow edit both
     * lists; sendFollowChanges sends and clears them.
     */
    public static ItemList pendingIds;
    private static ItemList pendingFlags;
    public static boolean pendingJoin;
    public static boolean pendingLeave;
    public static SettingItem[] settingItems;
    public static EggGameScreen eggGameScreen;
    public static int pendingCount;

    static {
        String[] fontSizes = {"large", "medium", "small"};
        String[] platformNames = {"Nokia", "Sony", "Motorola", "Unknow", "BlackBerry"};
        idleFrames = 0;
        themeIndex = 0;
        olaListBase = null;
        yahooListBase = null;
        currentListScreen = null;
        tabScreen = null;
        chatWindowScreen = null;
        chatListScreen = null;
        publicRoomScreen = null;
        profileScreen = null;
        suspended = false;
        qwertyKeyboard = false;
        platformType = 0;
        platformName = "";
        screenSizeClass = 0;
        // Sentinel meaning no key is held; resetKeyState and keyReleased write the same value.
        lastKeyCode = 2134061875;
        keyHoldTicks = 0;
        screenNames = new String[]{"", "olaList", "yahooList", "curtChats", "chatWindow", "publicRoom", "meScreen",
                "photoBox", "gameBox", ""};
        // 79 slots. setThemeColor writes indices 1 to 78 and is called from init, so colorRamp
        // holds only zeros until then.
        colorRamp = new int[79];
        vibrateTicks = -1;
        notifyOffset = 0;
        notifyHold = 0;
        frameCounter = 0;
        notifyHoldLimit = 40;
        currentUser = "";
        currentTitle = "";
        countryCode = "vn";
        restoreOnDialog = false;
        pendingLevel = 0;
        pendingRefresh = 0;
        dirtyMarker = 0;
        blinkTicks = 0;
        wasConnected = false;
        supportsSnapshot = true;
        sessionId = "";
        volumeLevel = 0;
        soundEnabled = true;
        vibrateEnabled = true;
        new Long(-1L);
        pendingSamAudio = 0;
        loggedIn = false;
        quietMode = false;
        shakeEnabled = true;
        clockEnabled = true;
        hourText = "";
        minuteText = "";
        calendar = Calendar.getInstance();
        clockDate = new Date(System.currentTimeMillis());
        copyText = "";
        repaintNeeded = true;
        totalMemory = 0L;
        memoryFloor = 0;
        // Both memory thresholds default to 1000000 here, and init sets them to 1000000 again when
        // their setting does not parse.
        memoryLimit = 1000000;
        memoryWarn = 1000000;
        urlList = null;
        currentUrl = null;
        urlIndex = -1;
        balance = 0L;
        balanceDelta = 0L;
        pointsTotal = 0;
        bonusCount = 0;
        lastActivity = Long.MAX_VALUE;
        bonusTicks = 0;
        bonusY = 0;
        bonusSpeed = 0;
        // Starts as landed, so no landing effects fire before the first bonus.
        bonusLanded = true;
        bonusText = "+1";
        promoEnabled = false;
        // Shared dialog actions. cancelAction backs the cancel button of many dialogs below, and
        // closeAction is the quit choice in showQuitDialog.
        cancelAction = new CancelDialogAction();
        dismissAction = new DismissDialogAction();
        closeAction = new ExitCommand2(null);
        saveLoginAction = new ActionOneImpl();
        sendInviteAction = new ActionTwoImpl();
        saveThemeAction = new ActionThreeImpl();
        // Created eagerly because follow and unfollow add to these lists outside any try block.
        pendingIds = new ItemList();
        pendingFlags = new ItemList();
        pendingJoin = false;
        pendingLeave = false;
        settingItems = null;
        pendingCount = 0;
    }

    protected MainCanvas() {
        setFullScreenMode(true);
        dialogStack = new Stack();
        // The buffer is sized from canvasWidth and canvasHeight rather than from getWidth and
        // getHeight. Image.createImage rejects a zero size, so both values must be set before the
        // first instance is built.
        backGraphics = (backBuffer = Image.createImage(canvasWidth, canvasHeight)).getGraphics();
        // Touch detection happens once, here. On touch devices the tab bar is made 60 pixels tall,
        // and init later loads tabIcon.
        if (touchScreen = hasPointerEvents()) {
            TabScreen.tabHeight = 60;
        }
        quarterWidth = canvasWidth / 4;
        threeQuarterWidth = 3 * canvasWidth / 4;
        if (quarterWidth < 40) {
            quarterWidth = 40;
        }
        // Fills hourText and minuteText before the first frame. tickCount is 0 at this point, so
        // the refresh condition in updateClock passes.
        updateClock();
        // Starts run. Its loop has no exit, so the thread lasts as long as the application.
        new Thread(this).start();
    }

    public static void requestRepaint() {
        // Invalidates whichever layer currently gets input: the dialog when one is shown, the
        // screen otherwise. Its next paint then draws it into the buffer, and repaintNeeded makes
        // paint copy the buffer out.
        if (getInstance().dialogShown && activeDialog != null) {
            activeDialog.invalidate();
        } else if (currentScreen != null) {
            currentScreen.invalidate();
        }
        repaintNeeded = true;
    }

    public static void init() {
        // The canvas may already exist if getInstance ran first; init then reuses it and only
        // fills in the shared state.
        if (instance == null) {
            instance = new MainCanvas();
        }
        initialized = false;
        screenSizeClass = 0;
        // Width and height are read from the live canvas. The large check runs first, so a 240x400
        // screen ends up as 0 because its width is not above 240.
        if (getInstance().getHeight() > 330 && getInstance().getWidth() > 240) {
            screenSizeClass = 3;
        } else if (getInstance().getWidth() > 0 && getInstance().getWidth() <= 130) {
            screenSizeClass = 2;
        } else if (getInstance().getWidth() <= 200) {
            screenSizeClass = 1;
        }
        // MIDlet-Name from the application descriptor; sendReport later puts it into its texts.
        appName = OlaMEMIDlet.instance.getAppProperty("MIDlet-Name");
        platformName = System.getProperty("microedition.platform");
        // Lowercased so the substring checks below match regardless of case.
        if (platformName != null) {
            platformName = platformName.toLowerCase();
        }
        // A device that reports -20 for FIRE is treated as platform type 2 before its
        // platform name is checked. mapMotorolaKey then runs on every key event.
        if (getInstance().getKeyCode(FIRE) == -20) {
            platformType = 2;
        } else if (platformName == null) {
            platformType = 3;
            platformName = "null";
        } else if (platformName.length() != 0) {
            if (platformName.indexOf("nokia") >= 0) {
                platformType = 0;
            } else if (platformName.indexOf("sony") >= 0) {
                platformType = 1;
            } else if (platformName.indexOf("rim") >= 0) {
                platformType = 4;
            } else {
                platformType = 3;
            }
        } else {
            platformType = 3;
        }
        String snapshotEncodings;
        // Snapshots count as supported unless the property is missing or empty.
        if ((snapshotEncodings = System.getProperty("video.snapshot.encodings")) == null
                || snapshotEncodings.length() == 0) {
            supportsSnapshot = false;
        }
        String audioEncodings;
        if ((audioEncodings = System.getProperty("audio.encodings")) != null) {
            audioEncodings.length();
        }
        String videoEncodings;
        if ((videoEncodings = System.getProperty("video.encodings")) != null) {
            videoEncodings.length();
        }
        // Created here and handed to the Client singleton as its handler at the end of init.
        serverHandler = new ServerHandler();
        // queueNotification calls size() on these lists without a null check, so notifications can
        // only be queued after init has run.
        notifyTexts = new ItemList();
        notifyTypes = new ItemList();
        // loadImage already returns null when it fails itself. This catch covers the calls after
        // it, such as getWidth on a null strip. If one of them throws, every image later in this
        // block stays null; drawDecorations and drawSnow check for null before drawing.
        try {
            optionIcon = loadImage(instance.getClass(), "optionicon", 299);
            optionIcon2 = loadImage(instance.getClass(), "optionicon2", 318);
            roomIcon = loadImage(instance.getClass(), "room", 301);
            starIcon = loadImage(instance.getClass(), "star", 190);
            clanLeaderIcon = loadImage(instance.getClass(), "clanleader", 156);
            clanLeaderIcon2 = loadImage(instance.getClass(), "clanleader2", 202);
            // Only touch devices load the tab icon, so tabIcon stays null on key-only phones.
            if (touchScreen) {
                tabIcon = loadImage(instance.getClass(), "tabicon", 275);
            }
            // Small screens step down one size: the medium strip becomes bigIcons and the small
            // strip becomes smallIcons.
            if (screenSizeClass == 2) {
                bigIcons = loadImage(instance.getClass(), "mediumicons", 8223);
                smallIcons = loadImage(instance.getClass(), "smallicons", 5041);
            } else {
                bigIcons = loadImage(instance.getClass(), "bigicons", 11518);
                smallIcons = loadImage(instance.getClass(), "mediumicons", 8223);
            }
            // 13 cells per strip, so a strip 312 pixels wide gives 24-pixel icons.
            bigIconSize = bigIcons.getWidth() / 13;
            bigIcons.getHeight();
            smallIconSize = smallIcons.getWidth() / 13;
            Emoticons.load();
            eggToolIcon = loadImage(instance.getClass(), "eggtool", 1333);
            Stickers.load();
            snowImage = loadImage(instance.getClass(), "snowright", 425);
            teddyImage = loadImage(instance.getClass(), "teddy", 3515);
            santaImage = loadImage(instance.getClass(), "santa", 2450);
        } catch (Throwable e) {}
        // The theme is 6 unless Settings.values[10] holds a number. The value is parsed with no
        // surrounding catch and used directly as an index into shades, so it must be a decimal
        // from 0 to 24.
        themeIndex = 6;
        if (Settings.values[10] != null && Settings.values[10].length() > 0) {
            themeIndex = Integer.parseInt(Settings.values[10]);
        }
        System.out.println(new StringBuffer("Theme index: ").append(themeIndex).toString());
        setThemeColor(shades[themeIndex]);
        // Volume is parsed with no catch, so Settings.values[11] must be null, empty or a decimal
        // number.
        if (Settings.values[11] != null && Settings.values[11].length() > 0) {
            volumeLevel = Integer.parseInt(Settings.values[11]);
        }
        // Sound and vibration are switched off only by an exact "0"; null or any other value keeps
        // the default of true.
        if (Settings.values[12] != null && Settings.values[12].equals("0")) {
            soundEnabled = false;
        }
        if (Settings.values[13] != null && Settings.values[13].equals("0")) {
            vibrateEnabled = false;
        }
        // Null leaves shake at its default; "0" turns it off and any other value turns it on.
        if (Settings.values[15] != null) {
            if (Settings.values[15].equals("0")) {
                shakeEnabled = false;
            } else {
                Settings.values[15].equals("1");
                shakeEnabled = true;
            }
        }
        // A "1" in Settings.values[16] switches the texts to language 1. The same value is also
        // part of the check string compared with Settings.values[46] below.
        if (Settings.values[16] != null && Settings.values[16].equals("1")) {
            Texts.get();
            Texts.setLanguage(1);
        }
        // QWERTY mode follows Settings.values[22]. keyPressed also turns it on, and saves "1"
        // there, when it sees a printable key.
        qwertyKeyboard = false;
        if (Settings.values[22] != null && Settings.values[22].equals("1")) {
            qwertyKeyboard = true;
        }
        // Compact mode is on only when Settings.values[24] is "0". The value is read with no null
        // check, so Settings must supply it.
        Globals.compactMode = false;
        if (Settings.values[24].equals("0")) {
            Globals.compactMode = true;
        }
        // An unparsable total falls back to 0, and an empty string skips parsing and also leaves
        // 0.
        totalMemory = 0L;
        if (!Settings.values[28].equals("")) {
            try {
                totalMemory = Long.parseLong(Settings.values[28]);
            } catch (Throwable e) {
                totalMemory = 0L;
            }
        }
        // A bad stored version is also written back to Settings as "0", so the comparison in
        // showGameBox later works against a numeric string.
        if (!Settings.values[34].equals("")) {
            try {
                Globals.gameListVersion = Integer.parseInt(Settings.values[34]);
            } catch (Throwable e) {
                Settings.values[34] = "0";
                Globals.gameListVersion = 0;
            }
        }
        // Integer.parseInt throws NumberFormatException for null as well, so a missing value lands
        // in the catch and keeps 1000000.
        memoryLimit = 1000000;
        try {
            memoryLimit = Integer.parseInt(Settings.values[35]);
        } catch (Exception e) {
            memoryLimit = 1000000;
        }
        memoryWarn = 1000000;
        try {
            memoryWarn = Integer.parseInt(Settings.values[36]);
        } catch (Exception e) {
            memoryWarn = 1000000;
        }
        // The memory floor stays 0 when its setting is empty or unparsable.
        memoryFloor = 0;
        try {
            if (!Settings.values[29].equals("")) {
                memoryFloor = Integer.parseInt(Settings.values[29]);
            }
        } catch (Throwable e) {
            memoryFloor = 0;
        }
        // The flags below share one pattern: an exact "0" turns the flag off, any other value
        // turns it on, and an exception such as a null value keeps it on. autoAway, nightMode and
        // promoEnabled are the reverse: only "1" turns them on.
        try {
            if (Settings.values[41].equals("0")) {
                Globals.showStatusText = false;
            } else {
                Globals.showStatusText = true;
            }
        } catch (Exception e) {
            Globals.showStatusText = true;
        }
        try {
            if (Settings.values[43].equals("0")) {
                Globals.restoreChats = false;
            } else {
                Globals.restoreChats = true;
            }
        } catch (Throwable e) {
            Globals.restoreChats = true;
        }
        try {
            if (Settings.values[44].equals("1")) {
                Globals.autoAway = true;
            } else {
                Globals.autoAway = false;
            }
        } catch (Throwable e) {
            Globals.autoAway = false;
        }
        try {
            if (Settings.values[47].equals("0")) {
                Globals.showTyping = false;
            } else {
                Globals.showTyping = true;
            }
        } catch (Throwable e) {
            Globals.showTyping = true;
        }
        try {
            if (Settings.values[48].equals("0")) {
                Globals.showOffline = false;
            } else {
                Globals.showOffline = true;
            }
        } catch (Throwable e) {
            Globals.showOffline = true;
        }
        try {
            if (Settings.values[49].equals("0")) {
                Globals.showAvatars = false;
            } else {
                Globals.showAvatars = true;
            }
        } catch (Throwable e) {
            Globals.showAvatars = true;
        }
        // Saved points and bonus count; an empty or unparsable value counts as 0.
        try {
            if (!Settings.values[51].equals("")) {
                pointsTotal = Integer.parseInt(Settings.values[51]);
            } else {
                pointsTotal = 0;
            }
        } catch (Throwable e) {
            pointsTotal = 0;
        }
        try {
            if (!Settings.values[50].equals("")) {
                bonusCount = Integer.parseInt(Settings.values[50]);
            } else {
                bonusCount = 0;
            }
        } catch (Exception e) {
            bonusCount = 0;
        }
        // The text check is skipped when Settings.values[46] equals "1" followed by
        // Settings.values[16], which is "11" for language setting "1" and "1null" when that
        // setting is null. Otherwise the summed length of every text is compared with 13305 for
        // language 0 and with 11799 for any other language. A match marks Settings as verified,
        // while a mismatch or any exception calls invalidateLicense.
        try {
            if (!Settings.values[46].equals(new StringBuffer("1").append(Settings.values[16]).toString())) {
                int length = computeTextLength();
                System.out.println(new StringBuffer("Len = ").append(length).toString());
                if (Texts.getLanguage() == 0) {
                    if (length != 13305) {
                        invalidateLicense();
                    } else {
                        Settings.getInstance().setVerified(true);
                    }
                } else if (length != 11799) {
                    invalidateLicense();
                } else {
                    Settings.getInstance().setVerified(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            invalidateLicense();
        }
        // The font size index defaults to 0 when its setting is empty or unparsable.
        try {
            if (Settings.values[52].equals("")) {
                Globals.fontSize = 0;
            } else {
                Globals.fontSize = Integer.parseInt(Settings.values[52]);
            }
        } catch (Exception e) {
            Globals.fontSize = 0;
        }
        try {
            if (Settings.values[53].equals("1")) {
                Globals.nightMode = true;
            } else {
                Globals.nightMode = false;
            }
        } catch (Throwable e) {
            Globals.nightMode = false;
        }
        promoEnabled = false;
        try {
            if (Settings.values[54].equals("1")) {
                promoEnabled = true;
            } else {
                promoEnabled = false;
            }
        } catch (Throwable e) {
            promoEnabled = false;
        }
        Settings.getInstance();
        // The blocked, favorite and recent lists are loaded from Settings into Globals once per
        // init.
        Globals.blockedList = Settings.loadBlockedList();
        Settings.getInstance();
        Globals.favoriteList = Settings.loadFavorites();
        Settings.getInstance();
        Globals.recentList = Settings.loadRecentList();
        // Hands serverHandler to the Client singleton as its handler.
        Client.getInstance().setHandler(serverHandler);
    }

    /**
     * Clears both the in-memory flag and the flag stored through Settings.
     */
    private static void invalidateLicense() {
        Globals.licenseValid = false;
        Settings.getInstance().setVerified(false);
    }

    // Sum of the lengths of all texts, used to detect modified language data
    private static int computeTextLength() {
        // Calls Texts.get() once per field and adds up the lengths, split over two statements.
        // init compares the total with a fixed per-language value, so adding, removing or
        // rewording any listed text changes the result and fails that check.
        int length = Texts.get().text001.length() + Texts.get().okText.length() + Texts.get().text003.length()
                + Texts.get().text004.length() + Texts.get().text005.length()
                + Texts.get().text006.length() + Texts.get().text007.length() + Texts.get().text008.length()
                + Texts.get().quitText.length() + Texts.get().text010.length()
                + Texts.get().text011.length() + Texts.get().reconnectText.length() + Texts.get().text013.length()
                + Texts.get().text014.length() + Texts.get().text015.length()
                + Texts.get().text016.length() + Texts.get().text017.length() + Texts.get().text018.length()
                + Texts.get().declineText.length() + Texts.get().text020.length()
                + Texts.get().text021.length() + Texts.get().text022.length() + Texts.get().text023.length()
                + Texts.get().text024.length() + Texts.get().cancelText.length()
                + Texts.get().text026.length() + Texts.get().text027.length() + Texts.get().text028.length()
                + Texts.get().text029.length() + Texts.get().text030.length()
                + Texts.get().stayText.length() + Texts.get().text032.length() + Texts.get().text033.length()
                + Texts.get().text034.length() + Texts.get().text035.length()
                + Texts.get().text036.length() + Texts.get().text037.length() + Texts.get().text038.length()
                + Texts.get().text039.length() + Texts.get().text040.length()
                + Texts.get().text041.length() + Texts.get().text042.length() + Texts.get().text043.length()
                + Texts.get().text044.length() + Texts.get().gameBoxTitle.length()
                + Texts.get().text046.length() + Texts.get().text047.length() + Texts.get().text048.length()
                + Texts.get().text049.length() + Texts.get().text050.length()
                + Texts.get().text051.length() + Texts.get().text052.length() + Texts.get().text053.length()
                + Texts.get().text054.length() + Texts.get().text055.length()
                + Texts.get().text056.length() + Texts.get().text057.length() + Texts.get().text058.length()
                + Texts.get().text059.length() + Texts.get().text060.length()
                + Texts.get().text061.length() + Texts.get().text062.length() + Texts.get().text063.length()
                + Texts.get().loadingText.length() + Texts.get().text065.length()
                + Texts.get().text066.length() + Texts.get().text067.length() + Texts.get().text068.length()
                + Texts.get().text069.length() + Texts.get().text070.length()
                + Texts.get().text071.length() + Texts.get().text072.length() + Texts.get().text073.length()
                + Texts.get().text074.length() + Texts.get().text075.length()
                + Texts.get().olaListTitle.length() + Texts.get().chatsTitle.length()
                + Texts.get().chatWindowTitle.length() + Texts.get().publicRoomTitle.length()
                + Texts.get().yahooListTitle.length()
                + Texts.get().photoBoxTitle.length() + Texts.get().text082.length() + Texts.get().text083.length()
                + Texts.get().text084.length() + Texts.get().text085.length()
                + Texts.get().text086.length() + Texts.get().text087.length() + Texts.get().text088.length()
                + Texts.get().text089.length() + Texts.get().text090.length()
                + Texts.get().text091.length() + Texts.get().text092.length() + Texts.get().text093.length()
                + Texts.get().text094.length() + Texts.get().text095.length()
                + Texts.get().text096.length() + Texts.get().text097.length() + Texts.get().quitPrompt.length()
                + Texts.get().text099.length() + Texts.get().text100.length()
                + Texts.get().text101.length() + Texts.get().text102.length() + Texts.get().text103.length()
                + Texts.get().text104.length() + Texts.get().text105.length()
                + Texts.get().text106.length() + Texts.get().text107.length() + Texts.get().text108.length()
                + Texts.get().text109.length() + Texts.get().text110.length()
                + Texts.get().text111.length() + Texts.get().text112.length() + Texts.get().text113.length()
                + Texts.get().text114.length() + Texts.get().text115.length()
                + Texts.get().text116.length() + Texts.get().text117.length() + Texts.get().text118.length()
                + Texts.get().text119.length() + Texts.get().text120.length()
                + Texts.get().text121.length() + Texts.get().text122.length() + Texts.get().text123.length()
                + Texts.get().text124.length() + Texts.get().text125.length()
                + Texts.get().text126.length() + Texts.get().text127.length() + Texts.get().text128.length()
                + Texts.get().text129.length() + Texts.get().text130.length()
                + Texts.get().text131.length() + Texts.get().text132.length() + Texts.get().text133.length()
                + Texts.get().text134.length() + Texts.get().text135.length()
                + Texts.get().text136.length() + Texts.get().text137.length() + Texts.get().text138.length()
                + Texts.get().connectionLostText.length() + Texts.get().text140.length()
                + Texts.get().text141.length() + Texts.get().text142.length() + Texts.get().text143.length()
                + Texts.get().text144.length() + Texts.get().profileTitle.length()
                + Texts.get().text146.length() + Texts.get().text147.length() + Texts.get().text148.length()
                + Texts.get().text149.length() + Texts.get().text150.length()
                + Texts.get().text151.length() + Texts.get().text152.length() + Texts.get().text153.length()
                + Texts.get().text154.length() + Texts.get().text155.length()
                + Texts.get().text156.length() + Texts.get().text157.length() + Texts.get().text158.length()
                + Texts.get().text159.length() + Texts.get().text160.length()
                + Texts.get().text161.length() + Texts.get().text162.length() + Texts.get().text163.length()
                + Texts.get().text164.length() + Texts.get().text165.length()
                + Texts.get().text166.length() + Texts.get().text167.length() + Texts.get().text168.length()
                + Texts.get().text169.length() + Texts.get().text170.length()
                + Texts.get().text171.length() + Texts.get().text172.length() + Texts.get().text173.length()
                + Texts.get().text174.length() + Texts.get().text175.length()
                + Texts.get().sentText.length() + Texts.get().text177.length() + Texts.get().text178.length()
                + Texts.get().text179.length() + Texts.get().text180.length()
                + Texts.get().text181.length() + Texts.get().text182.length() + Texts.get().text183.length()
                + Texts.get().text184.length() + Texts.get().text185.length()
                + Texts.get().text186.length() + Texts.get().text187.length() + Texts.get().text188.length()
                + Texts.get().text189.length() + Texts.get().text190.length()
                + Texts.get().text191.length() + Texts.get().text192.length() + Texts.get().text193.length()
                + Texts.get().text194.length() + Texts.get().inputTitle.length()
                + Texts.get().text196.length() + Texts.get().text197.length() + Texts.get().text198.length()
                + Texts.get().text199.length() + Texts.get().text200.length()
                + Texts.get().text201.length() + Texts.get().text202.length() + Texts.get().text203.length()
                + Texts.get().text204.length() + Texts.get().text205.length()
                + Texts.get().text206.length() + Texts.get().text207.length() + Texts.get().text208.length()
                + Texts.get().text209.length() + Texts.get().text210.length()
                + Texts.get().text211.length() + Texts.get().text212.length() + Texts.get().text213.length()
                + Texts.get().text214.length() + Texts.get().text215.length()
                + Texts.get().text216.length() + Texts.get().text217.length() + Texts.get().text218.length()
                + Texts.get().text219.length() + Texts.get().text220.length()
                + Texts.get().text221.length() + Texts.get().text222.length() + Texts.get().text223.length()
                + Texts.get().text224.length() + Texts.get().text225.length()
                + Texts.get().text226.length() + Texts.get().text227.length() + Texts.get().text228.length()
                + Texts.get().text229.length() + Texts.get().text230.length()
                + Texts.get().text231.length() + Texts.get().text232.length() + Texts.get().text233.length()
                + Texts.get().text234.length() + Texts.get().text235.length()
                + Texts.get().text236.length() + Texts.get().callPrompt.length() + Texts.get().text238.length()
                + Texts.get().text239.length() + Texts.get().text240.length()
                + Texts.get().text241.length() + Texts.get().text242.length() + Texts.get().text243.length()
                + Texts.get().text244.length() + Texts.get().text245.length()
                + Texts.get().text246.length() + Texts.get().text247.length() + Texts.get().text248.length()
                + Texts.get().text249.length() + Texts.get().text250.length()
                + Texts.get().text251.length() + Texts.get().text252.length() + Texts.get().text253.length()
                + Texts.get().text254.length() + Texts.get().text255.length()
                + Texts.get().text256.length() + Texts.get().viewImageTitle.length() + Texts.get().text258.length()
                + Texts.get().text259.length() + Texts.get().mediaTitle.length()
                + Texts.get().text261.length() + Texts.get().text262.length() + Texts.get().text263.length()
                + Texts.get().text264.length() + Texts.get().text265.length()
                + Texts.get().text266.length() + Texts.get().text267.length() + Texts.get().text268.length()
                + Texts.get().text269.length() + Texts.get().text270.length()
                + Texts.get().text271.length() + Texts.get().text272.length() + Texts.get().text273.length()
                + Texts.get().text274.length() + Texts.get().text275.length()
                + Texts.get().text276.length() + Texts.get().text277.length() + Texts.get().text278.length()
                + Texts.get().text279.length() + Texts.get().text280.length()
                + Texts.get().text281.length() + Texts.get().text282.length() + Texts.get().text283.length()
                + Texts.get().text284.length() + Texts.get().text285.length()
                + Texts.get().text286.length() + Texts.get().text287.length() + Texts.get().text288.length()
                + Texts.get().text289.length() + Texts.get().text290.length()
                + Texts.get().text291.length() + Texts.get().text292.length() + Texts.get().text293.length()
                + Texts.get().text294.length() + Texts.get().text295.length()
                + Texts.get().text296.length() + Texts.get().text297.length() + Texts.get().text298.length()
                + Texts.get().text299.length() + Texts.get().text300.length()
                + Texts.get().text301.length() + Texts.get().invitedText.length() + Texts.get().text303.length()
                + Texts.get().text304.length() + Texts.get().text305.length()
                + Texts.get().text306.length() + Texts.get().text307.length() + Texts.get().text308.length()
                + Texts.get().text309.length() + Texts.get().text310.length()
                + Texts.get().challengedText.length() + Texts.get().text312.length() + Texts.get().text313.length()
                + Texts.get().text314.length() + Texts.get().meScreenTitle.length()
                + Texts.get().text316.length() + Texts.get().text317.length() + Texts.get().text318.length()
                + Texts.get().text319.length() + Texts.get().text320.length()
                + Texts.get().text321.length() + Texts.get().text322.length() + Texts.get().text323.length()
                + Texts.get().text324.length() + Texts.get().text325.length()
                + Texts.get().text326.length() + Texts.get().text327.length() + Texts.get().text328.length()
                + Texts.get().text329.length() + Texts.get().text330.length()
                + Texts.get().text331.length() + Texts.get().text332.length() + Texts.get().text333.length()
                + Texts.get().text334.length() + Texts.get().text335.length()
                + Texts.get().text336.length() + Texts.get().text337.length() + Texts.get().text338.length()
                + Texts.get().text339.length() + Texts.get().text340.length()
                + Texts.get().text341.length() + Texts.get().text342.length() + Texts.get().text343.length()
                + Texts.get().text344.length() + Texts.get().text345.length()
                + Texts.get().text346.length() + Texts.get().text347.length() + Texts.get().text348.length()
                + Texts.get().text349.length() + Texts.get().text350.length()
                + Texts.get().text351.length() + Texts.get().text352.length() + Texts.get().text353.length()
                + Texts.get().text354.length() + Texts.get().text355.length()
                + Texts.get().text356.length() + Texts.get().text357.length() + Texts.get().text358.length()
                + Texts.get().text359.length() + Texts.get().text360.length()
                + Texts.get().text361.length() + Texts.get().text362.length() + Texts.get().text363.length()
                + Texts.get().text364.length() + Texts.get().text365.length()
                + Texts.get().text366.length() + Texts.get().text367.length() + Texts.get().text368.length()
                + Texts.get().text369.length() + Texts.get().text370.length()
                + Texts.get().text371.length() + Texts.get().text372.length() + Texts.get().text373.length()
                + Texts.get().text374.length() + Texts.get().text375.length()
                + Texts.get().text376.length() + Texts.get().text377.length() + Texts.get().text378.length()
                + Texts.get().text379.length() + Texts.get().text380.length()
                + Texts.get().text381.length() + Texts.get().text382.length() + Texts.get().text383.length();
        // Adds the remaining fields to the partial sum; the list ends with updateText.
        return length + Texts.get().text384.length() + Texts.get().text385.length() + Texts.get().text386.length()
                + Texts.get().text387.length()
                + Texts.get().text388.length() + Texts.get().text389.length() + Texts.get().text390.length()
                + Texts.get().text391.length() + Texts.get().text392.length()
                + Texts.get().text393.length() + Texts.get().text394.length() + Texts.get().text395.length()
                + Texts.get().text396.length() + Texts.get().text397.length()
                + Texts.get().text398.length() + Texts.get().text399.length() + Texts.get().text400.length()
                + Texts.get().text401.length() + Texts.get().text402.length()
                + Texts.get().text403.length() + Texts.get().text404.length() + Texts.get().text405.length()
                + Texts.get().text406.length() + Texts.get().updatePrompt.length()
                + Texts.get().text408.length() + Texts.get().text409.length() + Texts.get().text410.length()
                + Texts.get().text411.length() + Texts.get().text412.length()
                + Texts.get().text413.length() + Texts.get().text414.length() + Texts.get().text415.length()
                + Texts.get().text416.length() + Texts.get().text417.length()
                + Texts.get().text418.length() + Texts.get().text419.length() + Texts.get().text420.length()
                + Texts.get().pricePrefix.length() + Texts.get().text422.length()
                + Texts.get().text423.length() + Texts.get().text424.length() + Texts.get().text425.length()
                + Texts.get().text426.length() + Texts.get().text427.length()
                + Texts.get().text428.length() + Texts.get().text429.length() + Texts.get().text430.length()
                + Texts.get().text431.length() + Texts.get().text432.length()
                + Texts.get().text433.length() + Texts.get().text434.length() + Texts.get().text435.length()
                + Texts.get().text436.length() + Texts.get().text437.length()
                + Texts.get().text438.length() + Texts.get().text439.length() + Texts.get().text440.length()
                + Texts.get().text441.length() + Texts.get().text442.length()
                + Texts.get().text443.length() + Texts.get().text444.length() + Texts.get().text445.length()
                + Texts.get().text446.length() + Texts.get().text447.length()
                + Texts.get().text448.length() + Texts.get().text449.length() + Texts.get().text450.length()
                + Texts.get().text451.length() + Texts.get().text452.length()
                + Texts.get().text453.length() + Texts.get().text454.length() + Texts.get().text455.length()
                + Texts.get().text456.length() + Texts.get().text457.length()
                + Texts.get().text458.length() + Texts.get().text459.length() + Texts.get().text460.length()
                + Texts.get().text461.length() + Texts.get().text462.length()
                + Texts.get().text463.length() + Texts.get().text464.length() + Texts.get().text465.length()
                + Texts.get().text466.length() + Texts.get().text467.length()
                + Texts.get().text468.length() + Texts.get().text469.length() + Texts.get().text470.length()
                + Texts.get().text471.length() + Texts.get().text472.length()
                + Texts.get().text473.length() + Texts.get().text474.length() + Texts.get().text475.length()
                + Texts.get().text476.length() + Texts.get().text477.length()
                + Texts.get().text478.length() + Texts.get().text479.length() + Texts.get().text480.length()
                + Texts.get().text481.length() + Texts.get().text482.length()
                + Texts.get().text483.length() + Texts.get().text484.length() + Texts.get().text485.length()
                + Texts.get().text486.length() + Texts.get().text487.length()
                + Texts.get().text488.length() + Texts.get().text489.length() + Texts.get().text490.length()
                + Texts.get().text491.length() + Texts.get().text492.length()
                + Texts.get().text493.length() + Texts.get().text494.length() + Texts.get().browserTitle.length()
                + Texts.get().text496.length() + Texts.get().text497.length()
                + Texts.get().text498.length() + Texts.get().text499.length() + Texts.get().text500.length()
                + Texts.get().text501.length() + Texts.get().joinPrompt.length()
                + Texts.get().agreeText.length() + Texts.get().confirmPrompt.length() + Texts.get().text505.length()
                + Texts.get().text506.length() + Texts.get().text507.length()
                + Texts.get().text508.length() + Texts.get().text509.length() + Texts.get().text510.length()
                + Texts.get().text511.length() + Texts.get().text512.length()
                + Texts.get().text513.length() + Texts.get().text514.length() + Texts.get().text515.length()
                + Texts.get().text516.length() + Texts.get().text517.length()
                + Texts.get().text518.length() + Texts.get().text519.length() + Texts.get().text520.length()
                + Texts.get().text521.length() + Texts.get().text522.length()
                + Texts.get().text523.length() + Texts.get().text524.length() + Texts.get().text525.length()
                + Texts.get().text526.length() + Texts.get().text527.length()
                + Texts.get().text528.length() + Texts.get().text529.length() + Texts.get().text530.length()
                + Texts.get().text531.length() + Texts.get().text532.length()
                + Texts.get().text533.length() + Texts.get().text534.length() + Texts.get().text535.length()
                + Texts.get().text536.length() + Texts.get().text537.length()
                + Texts.get().text538.length() + Texts.get().text539.length() + Texts.get().text540.length()
                + Texts.get().text541.length() + Texts.get().text542.length()
                + Texts.get().text543.length() + Texts.get().text544.length() + Texts.get().text545.length()
                + Texts.get().text546.length() + Texts.get().text547.length()
                + Texts.get().text548.length() + Texts.get().text549.length() + Texts.get().text550.length()
                + Texts.get().text551.length() + Texts.get().text552.length()
                + Texts.get().text553.length() + Texts.get().text554.length() + Texts.get().text555.length()
                + Texts.get().avatarShopTitle.length() + Texts.get().avatarOwnerTitle.length()
                + Texts.get().text558.length() + Texts.get().text559.length() + Texts.get().text560.length()
                + Texts.get().text561.length() + Texts.get().text562.length()
                + Texts.get().text563.length() + Texts.get().text564.length() + Texts.get().text565.length()
                + Texts.get().text566.length() + Texts.get().text567.length()
                + Texts.get().text568.length() + Texts.get().text569.length() + Texts.get().text570.length()
                + Texts.get().text571.length() + Texts.get().text572.length()
                + Texts.get().text573.length() + Texts.get().text574.length() + Texts.get().text575.length()
                + Texts.get().text576.length() + Texts.get().text577.length()
                + Texts.get().text578.length() + Texts.get().text579.length() + Texts.get().text580.length()
                + Texts.get().text581.length() + Texts.get().text582.length()
                + Texts.get().text583.length() + Texts.get().text584.length() + Texts.get().text585.length()
                + Texts.get().text586.length() + Texts.get().text587.length()
                + Texts.get().text588.length() + Texts.get().text589.length() + Texts.get().text590.length()
                + Texts.get().text591.length() + Texts.get().text592.length()
                + Texts.get().text593.length() + Texts.get().text594.length() + Texts.get().text595.length()
                + Texts.get().text596.length() + Texts.get().text597.length()
                + Texts.get().text598.length() + Texts.get().text599.length() + Texts.get().text600.length()
                + Texts.get().text601.length() + Texts.get().text602.length()
                + Texts.get().buyPointsPrompt.length() + Texts.get().text604.length() + Texts.get().text605.length()
                + Texts.get().text606.length() + Texts.get().text607.length()
                + Texts.get().text608.length() + Texts.get().text609.length() + Texts.get().text610.length()
                + Texts.get().text611.length() + Texts.get().text612.length()
                + Texts.get().text613.length() + Texts.get().text614.length() + Texts.get().text615.length()
                + Texts.get().text616.length() + Texts.get().costNotice.length()
                + Texts.get().text618.length() + Texts.get().leavePrompt.length() + Texts.get().text620.length()
                + Texts.get().text621.length() + Texts.get().text622.length()
                + Texts.get().text623.length() + Texts.get().text624.length() + Texts.get().text625.length()
                + Texts.get().text626.length() + Texts.get().text627.length()
                + Texts.get().text628.length() + Texts.get().text629.length() + Texts.get().text630.length()
                + Texts.get().text631.length() + Texts.get().text632.length()
                + Texts.get().text633.length() + Texts.get().text634.length() + Texts.get().text635.length()
                + Texts.get().text636.length() + Texts.get().text637.length()
                + Texts.get().updateText.length();
    }

    public final void paint(Graphics graphics) {
        // Any Throwable raised while painting ends this frame without drawing anything more; the
        // next repaint starts over.
        try {
            // mode 1 repaints everything, mode 2 only the overlay
            if (dialogShown && activeDialog != null) {
                // Mode 1 draws the screen under the dialog first and then the dialog on top of it.
                // Resetting the mode to 0 means later frames reuse the buffer until the dialog is
                // invalidated again.
                if (activeDialog.paintMode == 1) {
                    // The clip is reset to the whole canvas because backGraphics is shared by
                    // every layer, and a clip left by earlier drawing would otherwise cut this
                    // layer off.
                    backGraphics.setClip(0, 0, canvasWidth, canvasHeight);
                    if (currentScreen != null) {
                        currentScreen.paintFull(backGraphics);
                    }
                    activeDialog.paintFull(backGraphics);
                    activeDialog.paintMode = 0;
                    repaintNeeded = true;
                } else if (activeDialog.paintMode == 2) {
                    backGraphics.setClip(0, 0, canvasWidth, canvasHeight);
                    activeDialog.paintOverlay(backGraphics);
                    activeDialog.paintMode = 0;
                    repaintNeeded = true;
                }
            } else if (currentScreen != null) {
                // Without a dialog, the current screen follows the same modes: 1 for a full
                // redraw, 2 for the overlay only, and 0 for nothing, which leaves the buffer as it
                // was.
                if (currentScreen.paintMode == 1) {
                    backGraphics.setClip(0, 0, canvasWidth, canvasHeight);
                    currentScreen.paintFull(backGraphics);
                    currentScreen.paintMode = 0;
                    repaintNeeded = true;
                } else if (currentScreen.paintMode == 2) {
                    backGraphics.setClip(0, 0, canvasWidth, canvasHeight);
                    currentScreen.paintOverlay(backGraphics);
                    currentScreen.paintMode = 0;
                    repaintNeeded = true;
                }
            }
            Graphics bufferGraphics = backGraphics;
            // sliding notification bar at the top of the screen
            if (notifyTexts != null && notifyTexts.size() > 0) {
                // Measured only at offset 0, so once per notification. A 100-pixel text gives a
                // width of 135.
                if (notifyOffset == 0 && notifyTexts.get(0) != null) {
                    notifyWidth = TextDrawer.normal.stringWidth(((Notification) notifyTexts.get(0)).text) + 30 + 5;
                }
                if (notifyTexts.size() > 1) {
                    notifyHoldLimit = 20;
                } else {
                    notifyHoldLimit = 40;
                }
                // The bar moves in 12 pixels a frame until it reaches notifyWidth, steps back one
                // pixel a frame if it overshot, and then parks while notifyHold counts up. Past
                // notifyHoldLimit it leaves at 4 pixels a frame when it is alone and not type 5,
                // and at 40 otherwise. With width 135, it moves in through 12, 24 and so on up to
                // 144, then steps back to 135 over 9 frames that already count toward the hold.
                if (notifyOffset >= notifyWidth && notifyHold <= notifyHoldLimit) {
                    if (notifyOffset > notifyWidth) {
                        notifyOffset--;
                    }
                    notifyHold++;
                } else if (notifyOffset >= canvasWidth - 5 && notifyHold <= notifyHoldLimit) {
                    if (notifyOffset > canvasWidth - 5) {
                        notifyOffset--;
                    }
                    notifyHold++;
                } else if (notifyHold <= notifyHoldLimit) {
                    notifyOffset += 12;
                } else if (notifyTexts.size() <= 1 && ((Integer) notifyTypes.get(0)).intValue() != 5) {
                    notifyOffset += 4;
                } else {
                    notifyOffset += 40;
                }
                // Left edge of the bar. It starts at canvasWidth, off screen, and moves left as
                // notifyOffset grows.
                int x = canvasWidth - notifyOffset;
                bufferGraphics.setColor(16643836);
                bufferGraphics.fillRect(x + 1, 1, notifyWidth - 3, headerHeight - 3);
                bufferGraphics.setColor(themeColor);
                if ((notifyBarHeight = notifyOffset) > headerHeight) {
                    notifyBarHeight = headerHeight;
                }
                if ((notifyShade = notifyOffset / 2) > 40) {
                    notifyShade = 40;
                }
                bufferGraphics.setColor(colorRamp[50 - notifyShade]);
                bufferGraphics.fillRect(0, 0, canvasWidth, headerHeight);
                // The glow starts at x = -5 and is 10 pixels wider than the canvas, so its side
                // edges fall off screen and only its top and bottom lines show. Its height grows
                // with notifyBarHeight.
                drawInnerGlow(bufferGraphics, 50 - notifyShade, -5, 0, canvasWidth + 10, notifyBarHeight, 1);
                // Baseline of text centered vertically in the header. Icons are anchored
                // bottom-left at this y, so they sit on the text baseline.
                int iconY = 0 + (headerHeight - TextDrawer.normal.getHeight()) / 2 + TextDrawer.normal.getBaseline();
                // Icons by type: types 0 and 1 show the sender's avatar when iconId is positive
                // and a status icon otherwise, and type 1 adds a second status icon just to the
                // left. Types 2, 4, 5, 6 and 7 each draw one fixed icon, and type 3 draws none.
                if (((Integer) notifyTypes.get(0)).intValue() == 0) {
                    if (((Notification) notifyTexts.get(0)).iconId <= 0) {
                        IconPainter.drawStatusIcon(bufferGraphics, -4, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        AvatarPainter.getInstance().draw(bufferGraphics, ((Notification) notifyTexts.get(0)).iconId,
                                x + 2, 2, 0);
                    }
                } else if (((Integer) notifyTypes.get(0)).intValue() == 2) {
                    IconPainter.drawStatusIcon(bufferGraphics, -5, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                } else if (((Integer) notifyTypes.get(0)).intValue() == 1) {
                    if (((Notification) notifyTexts.get(0)).iconId <= 0) {
                        IconPainter.drawStatusIcon(bufferGraphics, -4, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        AvatarPainter.getInstance().draw(bufferGraphics, ((Notification) notifyTexts.get(0)).iconId,
                                x + 2, 2, 0);
                    }
                    IconPainter.drawStatusIcon(bufferGraphics, 0, x - 1, iconY, Graphics.BOTTOM | Graphics.LEFT);
                } else if (((Integer) notifyTypes.get(0)).intValue() == 4) {
                    IconPainter.drawIcon(bufferGraphics, 3, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                } else if (((Integer) notifyTypes.get(0)).intValue() != 3) {
                    if (((Integer) notifyTypes.get(0)).intValue() == 5) {
                        IconPainter.drawIcon(bufferGraphics, 26, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                    } else if (((Integer) notifyTypes.get(0)).intValue() == 6) {
                        IconPainter.drawStatusIcon(bufferGraphics, -3, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                    } else if (((Integer) notifyTypes.get(0)).intValue() == 7) {
                        IconPainter.drawStatusIcon(bufferGraphics, -2, x + 2, iconY, Graphics.BOTTOM | Graphics.LEFT);
                    }
                }
                // The text starts 30 pixels in, in the room that notifyWidth reserves for the
                // icon, and is centered vertically in the header.
                TextDrawer.normal.setColor(16777215);
                TextDrawer.normal.drawString(bufferGraphics, ((Notification) notifyTexts.get(0)).text, x + 30,
                        0 + (headerHeight - TextDrawer.normal.getHeight()) / 2, 0);
                // Once the bar has moved past the left edge by its width plus 10 pixels, the head
                // entry is removed from both lists and the next one starts from offset 0. The
                // screen is invalidated so it repaints the part of the header the bar covered.
                if (notifyOffset >= canvasWidth + notifyWidth + 10) {
                    notifyTexts.remove(0);
                    notifyTypes.remove(0);
                    notifyOffset = 0;
                    notifyHold = 0;
                    if (currentScreen != null) {
                        currentScreen.invalidate();
                    }
                }
                // Keeps frames being copied while notifications remain, since the bar moves every
                // frame.
                repaintNeeded = true;
            }
            // The blink runs while blinkTicks is above 0. The pre-increment advances it each
            // frame, and (ticks / 5) % 2 == 0 draws the icons for 5 frames and skips the next 5,
            // so ticks 10 to 14 draw and 15 to 19 do not.
            if (blinkTicks > 0 && ++blinkTicks / 5 % 2 == 0) {
                IconPainter.drawStatusIcon(backGraphics, -3, canvasWidth - 4, canvasHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                IconPainter.drawStatusIcon(backGraphics, -1, canvasWidth - 24, canvasHeight - 20, 0);
                repaintNeeded = true;
            }
            // Download progress in whole kilobytes by integer division, so 5120 of 20480 bytes
            // reads "5/20KB". The box is centered, and its left edge is clamped to 0 when the text
            // is wider than the screen. requestRepaint keeps it redrawing while the download flag
            // stays set.
            if (Globals.downloading) {
                String progress = new StringBuffer(String.valueOf(Globals.downloadedBytes / 1024)).append("/")
                        .append(Globals.totalBytes / 1024).append("KB").toString();
                int textWidth = TextDrawer.small.stringWidth(progress);
                int x;
                if ((x = (canvasWidth - textWidth) / 2) < 0) {
                    x = 0;
                }
                backGraphics.setColor(0);
                backGraphics.fillRect(x - 2, 0, textWidth + 4, TextDrawer.small.getHeight() + 3);
                drawRoundedFrame(backGraphics, colorRamp[60], x - 3, 0, textWidth + 6, TextDrawer.small.getHeight() + 4, 1);
                TextDrawer.normal.drawString(backGraphics, progress, canvasWidth / 2, 2, 1);
                requestRepaint();
            }
            // The balance box stays up while the count-up runs and for balanceTicks frames after
            // it ends.
            if (balanceDelta != 0L || balanceTicks > 0) {
                drawBalance(backGraphics);
                if (balanceTicks > 0) {
                    balanceTicks--;
                }
                requestRepaint();
            }
            // falling bonus egg animation
            if (bonusTicks > 0) {
                Graphics eggGraphics = backGraphics;
                // bonusTicks doubles as a frame count. At 120 paint calls, about 6 seconds when
                // frames come every 50 ms, the egg disappears.
                bonusTicks++;
                bonusY += bonusSpeed;
                bonusSpeed++;
                // The floor is 30 pixels above the soft keys, and the egg is clamped there. The
                // first frame that reaches it plays the alarm alert sound, vibrates for one second
                // and starts a 12-frame shake, each only if enabled.
                if (bonusY > canvasHeight - BaseScreen.softkeyHeight - 30) {
                    bonusY = canvasHeight - BaseScreen.softkeyHeight - 30;
                    if (!bonusLanded) {
                        bonusLanded = true;
                        if (soundEnabled) {
                            AlertType.ALARM.playSound(OlaMEMIDlet.display);
                        }
                        if (vibrateEnabled) {
                            vibrate(1000);
                        }
                        if (shakeEnabled) {
                            getInstance().shakeTicks = 12;
                        }
                    }
                }
                if (bonusTicks >= 120) {
                    bonusTicks = 0;
                }
                // Draws the 27x30 region that starts 20 pixels into eggToolIcon, with its
                // top-right corner at the screen's right edge.
                eggGraphics.drawRegion(eggToolIcon, 20, 0, 27, 30, 0, canvasWidth, bonusY, Graphics.TOP | Graphics.RIGHT);
                // Once the egg has landed, the bonus text shows on alternating runs of 4 ticks.
                if (bonusY == canvasHeight - BaseScreen.softkeyHeight - 30 && tickCount / 4 % 2 == 0) {
                    TextDrawer.large.setColor(255);
                    TextDrawer.large.drawString(eggGraphics, bonusText, canvasWidth - 12, bonusY + 9, 1);
                }
                requestRepaint();
            }
            // a full redraw is forced every 40 idle frames
            if (repaintNeeded || idleFrames == 40 || shakeTicks > 0) {
                // Shake offsets change sign every frame and shrink over time: 3 pixels at ticks 12
                // and 11, 2 at ticks 10 to 7, and 1 at ticks 6 to 1. Values outside 1 to 12 leave
                // the picture unshifted.
                int offsetX = 0;
                int offsetY = 0;
                switch (shakeTicks) {
                    case 1:
                    case 3:
                    case 5:
                        shakeTicks--;
                        offsetX = 1;
                        offsetY = 1;
                        break;
                    case 2:
                    case 4:
                    case 6:
                        shakeTicks--;
                        offsetX = -1;
                        offsetY = -1;
                        break;
                    case 7:
                    case 9:
                        shakeTicks--;
                        offsetX = 2;
                        offsetY = 2;
                        break;
                    case 8:
                    case 10:
                        shakeTicks--;
                        offsetX = -2;
                        offsetY = -2;
                        break;
                    case 11:
                        shakeTicks--;
                        offsetX = 3;
                        offsetY = 3;
                        break;
                    case 12:
                        shakeTicks--;
                        offsetX = -3;
                        offsetY = -3;
                        break;
                    default:
                        break;
                }
                graphics.setClip(0, 0, canvasWidth, canvasHeight);
                // While shaking, the screen is filled first, so the strip the shifted copy leaves
                // uncovered shows a solid color instead of the previous frame.
                if (offsetX != 0 || offsetY != 0) {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, canvasWidth, canvasHeight);
                }
                // The one place in this class where backBuffer reaches the display.
                graphics.drawImage(backBuffer, offsetX, offsetY, 0);
                repaintNeeded = false;
                idleFrames = 0;
                return;
            }
            // Nothing to copy this frame. After 40 such frames in a row, the check above copies
            // the buffer anyway.
            idleFrames++;
            return;
        } catch (Throwable e) {
            return;
        }
    }

    public final void run() {
        while (true) {
            // The outer loop restarts the frame loop if something escapes it, such as an
            // interrupted sleep, so the thread keeps ticking.
            try {
                while (true) {
                    tickCount++;
                    frameStart = System.currentTimeMillis();
                    // Errors in the tick work are swallowed here so that repaint and the frame
                    // delay still happen.
                    try {
                        updateClock();
                        // key repeat for held keys
                        if (keyHoldTicks > 0 && ++keyHoldTicks > 8
                                && (keyHoldTicks % 2 == 0 && keyHoldTicks < 18 || keyHoldTicks >= 18)
                                && (platformType != 3 || lastKeyCode != -6 && lastKeyCode != -7)) {
                            // A press sets keyHoldTicks to 1 and the condition above increments it
                            // each tick. Repeats start once it passes 8, fire on even values below
                            // 18, and fire on every tick from 18 on, so a held key repeats at 10,
                            // 12, 14, 16 and then 18, 19, 20 onward. On platform type 3 the codes
                            // -6 and -7 never repeat, and repeats go to the dialog whenever
                            // dialogShown is true.
                            if (dialogShown) {
                                activeDialog.onKeyRepeat(lastKeyCode);
                            } else {
                                currentScreen.onKeyRepeat(lastKeyCode);
                            }
                        }
                        // vibrateTicks counts down once per tick, and at 0 Display.vibrate(0)
                        // stops the vibration that vibrate started. At -1 nothing happens.
                        if (vibrateTicks > 0 && --vibrateTicks == 0) {
                            OlaMEMIDlet.display.vibrate(0);
                        }
                        // A ping or sync is sent on every tick on which its flag is set.
                        if (Globals.pingPending) {
                            Client.getInstance().sendPing();
                        }
                        if (Globals.syncPending) {
                            Client.getInstance().sendSync();
                        }
                        // Halves the unshown part each tick, rounding toward the target: a delta
                        // of 100 goes 50, 25, 13, 7, 4, 2, 1, 0. A delta of -1 or 1 drops straight
                        // to 0. balanceTicks keeps the box up for 60 frames after the last step.
                        if (balanceDelta != 0L) {
                            if (balanceDelta < 2L && balanceDelta > -2L) {
                                balanceDelta = 0L;
                            } else {
                                balanceDelta -= balanceDelta / 2L;
                            }
                            balanceTicks = 60;
                        }
                        // Minutes per bonus level: 5, or 3 when fastBonus is set.
                        int interval = 5;
                        if (Globals.fastBonus) {
                            interval = 3;
                        }
                        // An idle bonus needs more than (pointsTotal + 1) * interval minutes since
                        // lastActivity, and no egg already falling.
                        if (loggedIn && bonusTicks == 0
                                && (System.currentTimeMillis() - lastActivity) / 1000L > (pointsTotal + 1) * interval * 60) {
                            // Spends the elapsed minutes level by level, each level costing level
                            // * interval minutes. It stops when the next level can't be paid for
                            // or once 51 points are earned. With 2 points, interval 5 and 40
                            // minutes: level 3 costs 15 (25 left), level 4 costs 20 (5 left), and
                            // level 5 needs 25, so 2 points are earned. The entry test guarantees
                            // at least 1.
                            long minutes = (System.currentTimeMillis() - lastActivity) / 60000L;
                            long earned = 0L;
                            long level = pointsTotal + 1;
                            while (level * interval <= minutes) {
                                minutes -= level * interval;
                                earned += 1L;
                                level += 1L;
                                if (earned > 50L) {
                                    break;
                                }
                            }
                            // Adds the points, restarts the idle clock, drops an egg labelled
                            // "+earned" and saves the points.
                            pointsTotal = (int) (pointsTotal + earned);
                            bonusTicks = 1;
                            lastActivity = System.currentTimeMillis();
                            bonusY = 0;
                            bonusSpeed = 1;
                            bonusLanded = false;
                            bonusText = new StringBuffer("+").append(String.valueOf(earned)).toString();
                            Settings.getInstance().savePoints();
                            if (eggGameScreen != null) {
                                eggGameScreen.ensureBoard();
                            }
                        }
                        // Only the top layer is updated: the dialog while one is shown, the screen
                        // otherwise.
                        if (dialogShown && activeDialog != null) {
                            activeDialog.update();
                        } else if (currentScreen != null) {
                            currentScreen.update();
                        }
                    } catch (Throwable e) {}
                    repaint();
                    frameEnd = System.currentTimeMillis();
                    // Sleeps for the rest of the 50 ms frame. A tick that took longer starts the
                    // next one at once.
                    if (frameEnd - frameStart <= 50L) {
                        Thread.sleep(50L - (frameEnd - frameStart));
                    }
                }
            } catch (Throwable e) {}
        }
    }

    public static MainCanvas getInstance() {
        if (instance == null) {
            instance = new MainCanvas();
        }
        return instance;
    }

    public static void showDialog(String message, String[] buttons, Action[] actions, int type) {
        // Opens a non-loading dialog that can be cancelled; type is passed to OptionMenuScreen
        // unchanged.
        getInstance().openDialog(message, buttons, actions, type, false, true);
    }

    public static void showSingleButtonDialog(String message, String button, Action action, int type) {
        // Wraps the single button and its action in one-element arrays so they pair up by index,
        // as in showDialog.
        String[] buttons;
        (buttons = new String[1])[0] = button;
        Action[] actions;
        (actions = new Action[1])[0] = action;
        getInstance().openDialog(message, buttons, actions, type, false, true);
    }

    public static void showQuitDialog() {
        // Buttons and actions pair up by index: stayText runs cancelAction and quitText runs
        // closeAction.
        String[] buttons = {Texts.get().stayText, Texts.get().quitText};
        Action[] actions = {cancelAction, closeAction};
        showDialog(Texts.get().quitPrompt, buttons, actions, 1);
    }

    public static void showMessage(String message) {
        showSingleButtonDialog(message, Texts.get().okText, cancelAction, 1);
    }

    private void openDialog(String message, String[] buttons, Action[] actions, int type, boolean loading,
            boolean cancelable) {
        // The dialog being covered is pushed so that it comes back when the new one closes.
        if (activeDialog != null) {
            dialogStack.push(activeDialog);
        }
        (activeDialog = new OptionMenuScreen(message, buttons, actions, type)).showProgress = loading;
        // showProgress on the new dialog comes from loading, and cancellable comes from
        // cancelable.
        activeDialog.cancellable = cancelable;
        // With restoreOnDialog set, the screen saved by showTabs is switched back in under the new
        // dialog.
        if (restoreOnDialog) {
            restoreSavedScreen();
        }
        dialogShown = true;
        requestRepaint();
    }

    /**
     * Removes dialogs whose menuType is 0 or 11, both the active one and any in the stack. The
     * stack is walked from the top index down so removals don't shift entries not yet checked. If
     * the active dialog was removed, the next remaining one is popped: with C (type 0) active over
     * B (type 0) over A (type 1), C and B go and A becomes active.
     */
    public static void closeFinishedDialogs() {
        try {
            if (activeDialog != null && isClosable(activeDialog)) {
                activeDialog.destroy();
                activeDialog = null;
            }
            if (dialogStack != null && dialogStack.size() > 0) {
                for (int i = dialogStack.size() - 1; i >= 0; i--) {
                    if (isClosable((OptionMenuScreen) dialogStack.elementAt(i))) {
                        ((OptionMenuScreen) dialogStack.elementAt(i)).destroy();
                        dialogStack.removeElementAt(i);
                    }
                }
            }
            if (activeDialog == null && dialogStack != null && dialogStack.size() > 0) {
                activeDialog = (OptionMenuScreen) dialogStack.pop();
            }
            // dialogShown is cleared only when nothing is left to show.
            if (activeDialog == null) {
                getInstance().dialogShown = false;
            }
        } catch (Throwable e) {}
        // Key state is reset so a key held on a closed dialog doesn't repeat into whatever is now
        // on top.
        resetKeyState();
        requestRepaint();
    }

    private static boolean isClosable(OptionMenuScreen dialog) {
        if (dialog != null && (dialog.menuType == 0 || dialog.menuType == 11)) {
            return true;
        }
        return false;
    }

    /**
     * Closes the top dialog whatever its type, and brings back the one below it if there is one.
     */
    public static void closeDialog() {
        MainCanvas canvas = getInstance();
        try {
            if (activeDialog != null) {
                activeDialog.destroy();
            }
            activeDialog = null;
            if (dialogStack.size() <= 0) {
                canvas.dialogShown = false;
            } else {
                canvas.dialogShown = true;
                activeDialog = (OptionMenuScreen) dialogStack.pop();
            }
        } catch (Throwable e) {}
        requestRepaint();
        resetKeyState();
        // Expects currentScreen to be set. It is invalidated so the area the dialog covered gets
        // repainted.
        currentScreen.invalidate();
    }

    /**
     * Destroys the active dialog and every stacked one in stack order, then empties the stack.
     */
    public static void closeAllDialogs() {
        MainCanvas canvas = getInstance();
        try {
            canvas.dialogShown = false;
            if (activeDialog != null) {
                activeDialog.destroy();
            }
            activeDialog = null;
            if (dialogStack != null) {
                for (int i = 0; i < dialogStack.size(); i++) {
                    ((OptionMenuScreen) dialogStack.elementAt(i)).destroy();
                }
                dialogStack.removeAllElements();
            }
        } catch (Throwable e) {}
        resetKeyState();
        requestRepaint();
    }

    public static BaseScreen getCurrentScreen() {
        return currentScreen;
    }

    public static void setCurrentScreen(BaseScreen screen, boolean destroyPrevious) {
        // Order matters here. Held keys are reset first, then the old screen is destroyed if asked
        // and hidden. Its reference is dropped before System.gc(), so a screen nothing else refers
        // to can be collected, and only then is the new screen made current and shown. screen must
        // not be null.
        resetKeyState();
        if (currentScreen != null && destroyPrevious) {
            currentScreen.destroy();
        }
        if (currentScreen != null) {
            currentScreen.hide();
        }
        currentScreen = null;
        System.gc();
        currentScreen = screen;
        screen.show();
    }

    // Motorola soft and navigation key codes
    private static int mapMotorolaKey(int keyCode) {
        // Codes not listed pass through unchanged; -20 becomes -5 and -6 becomes -2. This mapping
        // runs before mapQwertyKey, which leaves negative codes untouched.
        int mapped = keyCode;
        switch (keyCode) {
            case -23:
                mapped = -8;
                break;
            case -22:
                mapped = -7;
                break;
            case -21:
                mapped = -6;
                break;
            case -20:
                mapped = -5;
                break;
            case -6:
                mapped = -2;
                break;
            case -5:
                mapped = -4;
                break;
            case -2:
                mapped = -3;
                break;
            default:
                break;
        }
        return mapped;
    }

    // key codes sent by QWERTY keyboards
    private static int mapQwertyKey(int keyCode) {
        // Only the positive codes 1, 2, 5, 6, 8, 10 and 13 are remapped, each to a negative code:
        // for example 10 becomes -5 and 13 becomes -11. Everything else passes through.
        int mapped = keyCode;
        if (keyCode == 1) {
            mapped = -1;
        } else if (keyCode == 6) {
            mapped = -2;
        } else if (keyCode == 2) {
            mapped = -3;
        } else if (keyCode == 5) {
            mapped = -4;
        } else if (keyCode == 10) {
            mapped = -5;
        } else if (keyCode == 13) {
            mapped = -11;
        } else if (keyCode == 8) {
            mapped = -8;
        }
        return mapped;
    }

    public static void resetKeyState() {
        keyHoldTicks = 0;
        // The same value keyReleased writes, so it never matches a real key code.
        lastKeyCode = 2134061875;
    }

    protected final void keyPressed(int keyCode) {
        try {
            // The first key code from 67 to 126 ('C' to '~' in ASCII) that arrives while QWERTY
            // mode is off turns the mode on and saves "1" to Settings.values[22].
            if (!qwertyKeyboard && keyCode >= 67 && keyCode <= 126) {
                qwertyKeyboard = true;
                Settings.values[22] = "1";
                Settings.getInstance().save();
            }
            if (platformType == 2) {
                keyCode = mapMotorolaKey(keyCode);
            }
            if (qwertyKeyboard) {
                keyCode = mapQwertyKey(keyCode);
            }
            // The mapped code is stored, so keyReleased has to map in the same order to match it.
            lastKeyCode = keyCode;
            keyHoldTicks = 1;
            // Any key press restarts the idle bonus clock in run.
            lastActivity = System.currentTimeMillis();
            if (dialogShown && activeDialog != null) {
                activeDialog.onKeyPress(keyCode);
                return;
            }
            if (currentScreen == null) {
                return;
            }
            currentScreen.onKeyPress(keyCode);
            return;
        } catch (Throwable e) {
            return;
        }
    }

    protected final void keyReleased(int keyCode) {
        try {
            if (platformType == 2) {
                keyCode = mapMotorolaKey(keyCode);
            }
            if (qwertyKeyboard) {
                keyCode = mapQwertyKey(keyCode);
            }
            // Releasing a key other than the last one pressed leaves the repeat running for that
            // last key.
            if (lastKeyCode != keyCode) {
                return;
            }
            lastKeyCode = 2134061875;
            keyHoldTicks = 0;
            return;
        } catch (Throwable e) {
            return;
        }
    }

    protected final void pointerPressed(int x, int y) {
        try {
            // Presses count as activity for the idle bonus; releases and drags do not.
            lastActivity = System.currentTimeMillis();
            if (dialogShown && activeDialog != null) {
                activeDialog.onPointerPressed(x, y);
                return;
            }
            if (currentScreen == null) {
                return;
            }
            currentScreen.onPointerPressed(x, y);
            return;
        } catch (Throwable e) {
            return;
        }
    }

    protected final void pointerReleased(int x, int y) {
        try {
            if (dialogShown && activeDialog != null) {
                activeDialog.onPointerReleased(x, y);
                return;
            }
            if (currentScreen == null) {
                return;
            }
            currentScreen.onPointerReleased(x, y);
            return;
        } catch (Throwable e) {
            return;
        }
    }

    protected final void pointerDragged(int x, int y) {
        try {
            if (dialogShown && activeDialog != null) {
                activeDialog.onPointerDragged(x, y);
                return;
            }
            if (currentScreen == null) {
                return;
            }
            currentScreen.onPointerDragged(x, y);
            return;
        } catch (Throwable e) {
            return;
        }
    }

    public static void createInputBox(String title, String text, int maxSize, int constraints) {
        // Replaces alertScreen on each call. Callers attach an action and make it current, as
        // showTransferInput does.
        alertScreen = new AlertForm(title, text, maxSize, constraints);
    }

    public static void drawFrame(Graphics graphics, int color, int x, int y, int width, int height) {
        // A frame with one-pixel corners; see drawRoundedFrame.
        drawRoundedFrame(graphics, color, x, y, width, height, 1);
    }

    public static void drawRoundedFrame(Graphics graphics, int color, int x, int y, int width, int height, int radius) {
        // Draws the outline of a width x height box at (x, y). A negative radius gives a plain
        // rectangle. Otherwise each edge is shortened by radius + 1 at both ends and the corners
        // are closed with diagonal lines. For radius 1 and width 10, the top edge covers x + 2 to
        // x + 7, and each corner is the single pixel at (x + 1, y + 1) or its mirror image.
        graphics.setColor(color);
        if (radius < 0) {
            graphics.drawRect(x, y, width - 1, height - 1);
            return;
        }
        graphics.fillRect(x + radius + 1, y, width - 2 * (radius + 1), 1);
        graphics.fillRect(x + radius + 1, y + height - 1, width - 2 * (radius + 1), 1);
        graphics.fillRect(x, y + radius + 1, 1, height - 2 * (radius + 1));
        graphics.fillRect(x + width - 1, y + radius + 1, 1, height - 2 * (radius + 1));
        graphics.drawLine(x + 1, y + radius, x + radius, y + 1);
        graphics.drawLine(x + width - 2, y + radius, x + width - radius - 1, y + 1);
        graphics.drawLine(x + 1, y + height - radius - 1, x + radius, y + height - 2);
        graphics.drawLine(x + width - radius - 1, y + height - 2, x + width - 2, y + height - radius - 1);
    }

    public static void drawTopFrame(Graphics graphics, int color, int x, int y, int width, int height, int radius) {
        // Open-bottom frame: the top edge plus both sides, which start two pixels down. Single
        // corner pixels at (x + 1, y + 1) and (x + width - 2, y + 1) round off the top.
        graphics.setColor(color);
        graphics.drawLine(x + 1 + 1, y, x + 1 + 1 + (width - 4), y);
        graphics.fillRect(x, y + 1 + 1, 1, height - 2);
        graphics.fillRect(x + width - 1, y + 1 + 1, 1, height - 2);
        graphics.drawLine(x + 1, y + 1, x + 1, y + 1);
        graphics.drawLine(x + width - 2, y + 1, x + width - 1 - 1, y + 1);
    }

    public static void drawBottomFrame(Graphics graphics, int color, int x, int y, int width, int height, int radius) {
        // Mirror image of drawTopFrame: the bottom edge and both sides, with corner pixels one row
        // above the bottom.
        graphics.setColor(color);
        graphics.fillRect(x + 1 + 1, y + height - 1, width - 4, 1);
        graphics.fillRect(x, y, 1, height - 2);
        graphics.fillRect(x + width - 1, y, 1, height - 2);
        graphics.drawLine(x + 1, y + height - 1 - 1, x + 1, y + height - 2);
        graphics.drawLine(x + width - 1 - 1, y + height - 2, x + width - 2, y + height - 1 - 1);
    }

    public static void drawGlow(Graphics graphics, int shade, int x, int y, int width, int height, int radius) {
        // Four frames growing outward one pixel at a time, each with a larger radius. Counting k
        // from the outside, layer k uses colorRamp[shade + k * (79 - shade) / 5], so the glow
        // darkens outward toward shade. For shade 10 the indices are 65, 51, 37 and 23 from the
        // inside out.
        drawRoundedFrame(graphics, colorRamp[shade + 4 * (80 - shade - 1) / 5], x - 1, y - 1, width + 2, height + 2, radius + 1);
        drawRoundedFrame(graphics, colorRamp[shade + 3 * (80 - shade - 1) / 5], x - 2, y - 2, width + 4, height + 4, radius + 2);
        drawRoundedFrame(graphics, colorRamp[shade + 2 * (80 - shade - 1) / 5], x - 3, y - 3, width + 6, height + 6, radius + 3);
        drawRoundedFrame(graphics, colorRamp[shade + 1 * (80 - shade - 1) / 5], x - 4, y - 4, width + 8, height + 8, radius + 4);
    }

    // fills the color ramp: darker shades below index 40, lighter ones above
    public static void setThemeColor(int color) {
        themeColor = color;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Step s writes, at index s + 39, the color moved s/40 of the way to white, and at index
        // 40 - s the color moved s/40 of the way to black. Step 1 overwrites the two base-color
        // entries written by step 0, so index 40 ends one step lighter and index 39 one step
        // darker. A red channel of 200 becomes 228 at index 60 (step 21: 200 + 21 * 55 / 40) and
        // 100 at index 20 (step 20).
        for (int step = 0; step < 40; step++) {
            int lightRed = red + step * (255 - red) / 40;
            int lightGreen = green + step * (255 - green) / 40;
            int lightBlue = blue + step * (255 - blue) / 40;
            colorRamp[step + 40 - 1] = (lightRed << 16 | lightGreen << 8 | lightBlue) & 0xffffff;
            int darkRed = red - step * red / 40;
            int darkGreen = green - step * green / 40;
            int darkBlue = blue - step * blue / 40;
            colorRamp[40 - step] = (darkRed << 16 | darkGreen << 8 | darkBlue) & 0xffffff;
        }
    }

    public static void drawInnerGlow(Graphics graphics, int shade, int x, int y, int width, int height, int radius) {
        // Uses the same four colors as drawGlow but draws inward, 1 to 4 pixels inside the box.
        // Only the first frame has cut corners; the inner three pass negative radii and come out
        // as plain rectangles.
        drawRoundedFrame(graphics, colorRamp[shade + 4 * (80 - shade - 1) / 5], x + 1, y + 1, width - 2, height - 2, 0);
        drawRoundedFrame(graphics, colorRamp[shade + 3 * (80 - shade - 1) / 5], x + 2, y + 2, width - 4, height - 4, -1);
        drawRoundedFrame(graphics, colorRamp[shade + 2 * (80 - shade - 1) / 5], x + 3, y + 3, width - 6, height - 6, -2);
        drawRoundedFrame(graphics, colorRamp[shade + 1 * (80 - shade - 1) / 5], x + 4, y + 4, width - 8, height - 8, -3);
    }

    public static void drawBevel(Graphics graphics, int shade, int x, int y, int width, int height, int unused) {
        // Each edge gets its own ramp color: top colorRamp[shade / 3], left shade / 2, right shade
        // + (80 - shade) / 5, and bottom shade + 3 * (80 - shade) / 5. For shade 30 these are 10,
        // 15, 40 and 60, so the top and left are darker and the bottom is lightest. Each corner
        // line takes the color of the edge drawn with it.
        int topColor = colorRamp[shade / 3];
        int bottomColor = colorRamp[shade + 3 * (80 - shade) / 5];
        int leftColor = colorRamp[shade / 2];
        int rightColor = colorRamp[shade + 1 * (80 - shade) / 5];
        int radius = 1;
        if (radius < 0) {
            graphics.setColor(topColor);
            graphics.drawLine(x, y, x + width - 1, y);
            graphics.setColor(bottomColor);
            graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            graphics.setColor(leftColor);
            graphics.drawLine(x, y, x, y + height - 1);
            graphics.setColor(rightColor);
            graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            return;
        }
        graphics.setColor(topColor);
        graphics.fillRect(x + radius + 1, y, width - 2 * (radius + 1), 1);
        graphics.drawLine(x + width - 2, y + radius, x + width - radius - 1, y + 1);
        graphics.setColor(bottomColor);
        graphics.fillRect(x + radius + 1, y + height - 1, width - 2 * (radius + 1), 1);
        graphics.drawLine(x + 1, y + height - radius - 1, x + radius, y + height - 2);
        graphics.setColor(leftColor);
        graphics.fillRect(x, y + radius + 1, 1, height - 2 * (radius + 1));
        graphics.drawLine(x + 1, y + radius, x + radius, y + 1);
        graphics.setColor(rightColor);
        graphics.fillRect(x + width - 1, y + radius + 1, 1, height - 2 * (radius + 1));
        graphics.drawLine(x + width - radius - 1, y + height - 2, x + width - 2, y + height - radius - 1);
    }

    public static void drawButtonBackground(Graphics graphics, int x, int y, int width, int height, int divisor) {
        int lower = 5;
        int upper = 10;
        // Splits the box at height / divisor. Lines below the split are drawn downward starting at
        // ramp index 44 and one step darker per line down to 41. Lines above it are drawn upward
        // starting at index 29 and one step darker per line down to 2. For height 20 and divisor
        // 2, the lower 9 lines use 44, 43, 42, 41, 41 and so on, and the upper 9 use 29 down to
        // 21.
        for (int line = 0; line < height - height / divisor - 1; line++) {
            if (--lower <= 0) {
                lower = 1;
            }
            graphics.setColor(colorRamp[lower + 40]);
            graphics.drawLine(x + 1, y + height / divisor + line, x + width - 2, y + height / divisor + line);
        }
        for (int line = 1; line < height / divisor; line++) {
            if (++upper > 38) {
                upper = 38;
            }
            graphics.setColor(colorRamp[40 - upper]);
            graphics.drawLine(x + 1, y + height / divisor - line, x + width - 2, y + height / divisor - line);
        }
        // lower keeps its last value from the first loop, so with 4 or more lower lines the inner
        // border uses index 5, and with none it uses 9.
        graphics.setColor(colorRamp[lower + 4]);
        graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
        drawFrame(graphics, colorRamp[20], x, y, width, height);
    }

    public static void drawBarBackground(Graphics graphics, int x, int y, int width, int height) {
        int lower = 35;
        int upper = 4;
        // The upper half lightens going up and the lower half darkens going down. The lower lines
        // start at index 34 and step down toward 1, and the upper lines start at 45 and step up
        // toward 78. For height 20, the lower 9 lines use 34 to 26 and the upper 9 use 45 to 53.
        for (int line = 0; line < height / 2 - 1; line++) {
            if (--lower <= 0) {
                lower = 1;
            }
            graphics.setColor(colorRamp[lower]);
            graphics.drawLine(x + 1, y + height / 2 + line, x + width - 2, y + height / 2 + line);
        }
        for (int line = 1; line < height - height / 2; line++) {
            if (++upper > 38) {
                upper = 38;
            }
            graphics.setColor(colorRamp[upper + 40]);
            graphics.drawLine(x + 1, y + height / 2 - line, x + width - 2, y + height / 2 - line);
        }
        graphics.setColor(colorRamp[30]);
        graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
        drawRoundedFrame(graphics, colorRamp[40], x, y, width, height, 1);
    }

    public static void fillGradient(Graphics graphics, int x, int y, int width, int height, int fromShade, int toShade) {
        if (toShade > fromShade) {
            for (int line = 0; line <= height; line++) {
                int shade;
                if ((shade = fromShade + line / 2) > toShade) {
                    shade = toShade;
                }
                graphics.setColor(colorRamp[shade]);
                graphics.drawLine(x, y + line, x + width, y + line);
            }
            return;
        }
        for (int line = 0; line <= height; line++) {
            int shade;
            if ((shade = fromShade - line / 2) < toShade) {
                shade = toShade;
            }
            graphics.setColor(colorRamp[shade]);
            graphics.drawLine(x, y + line, x + width, y + line);
        }
    }

    public static void drawGradientBox(Graphics graphics, int x, int y, int width, int height, int fromShade, int toShade) {
        fillGradient(graphics, x, y, width, height, fromShade, toShade);
        // The frame starts one pixel up and to the left and measures width + 3 by height + 3, so
        // it surrounds the width + 1 by height + 1 gradient with no gap. Its color is halfway
        // between the two shades.
        drawRoundedFrame(graphics, colorRamp[fromShade + (toShade - fromShade) / 2], x - 1, y - 1, width + 3, height + 3, 1);
    }

    protected final void showNotify() {
        // Returning to the display redraws the top layer and clears any held key, so a key held
        // before the canvas was hidden does not keep repeating.
        super.showNotify();
        requestRepaint();
        resetKeyState();
    }

    protected final void hideNotify() {
        // Leaving the display clears the held-key state for the same reason.
        super.hideNotify();
        resetKeyState();
    }

    public static void vibrate(int duration) {
        // Does nothing when vibration is disabled in settings.
        if (!vibrateEnabled) {
            return;
        }
        // Rounds the duration up to whole 50 ms ticks: 1000 ms gives 20 and 1020 ms gives 21. run
        // calls Display.vibrate(0) when the count reaches 0.
        vibrateTicks = (int) (duration / 50L);
        if (duration % 50L > 0L) {
            vibrateTicks++;
        }
        OlaMEMIDlet.display.vibrate(duration);
    }

    public static void showNotification(String text, int type) {
        // Plain notifications carry icon id 0, so types 0 and 1 fall back to a status icon, and
        // they respect the three-entry limit.
        int iconId = 0;
        queueNotification(text, type, iconId, false);
    }

    public static void queueNotification(String text, int type, int iconId, boolean force) {
        // A new type-5 notification replaces queued type-5 entries. The scan starts at index 1 so
        // the entry on screen is left alone, and it steps back after each removal to check the
        // entry that moved into that place. With [A type 5 on screen, B type 2, C type 5], a new
        // type 5 removes C.
        if (notifyTexts.size() > 0 && type == 5) {
            for (int i = 1; i < notifyTexts.size(); i++) {
                if (((Integer) notifyTypes.get(i)).intValue() == 5) {
                    notifyTexts.remove(i);
                    notifyTypes.remove(i);
                    i--;
                }
            }
        }
        // At most three entries are queued unless force is set; extra notifications are dropped,
        // not delayed.
        if (notifyTexts.size() < 3 || force) {
            notifyTexts.add(new Notification(text, iconId));
            notifyTypes.add(new Integer(type));
        }
    }

    public static void showIconNotification(String text, int type, int iconId) {
        queueNotification(text, type, iconId, false);
    }

    public static void showInfoDialog(String message) {
        // A dialog with no buttons, of type 0.
        showDialog(message, null, null, 0);
    }

    public static void showBusyDialog(String message, boolean unused, boolean unused2) {
        // A loading dialog the user cannot cancel.
        getInstance().openDialog(message, null, null, 0, true, false);
    }

    public static void showLoading(boolean unused) {
        openLoadingDialog(true, false);
    }

    public static void showCancelableLoading() {
        openLoadingDialog(false, true);
    }

    public static void showProgressLoading(boolean unused) {
        openLoadingDialog(true, true);
    }

    private static void openLoadingDialog(boolean loading, boolean cancelable) {
        // Shows the loading text. A loading dialog also gets the wide layout, and showTimer is
        // reset to 0.
        getInstance().openDialog(Texts.get().loadingText, null, null, 0, loading, cancelable);
        if (loading) {
            OptionMenuScreen.layoutWide = true;
            OptionMenuScreen.showTimer = 0;
        }
    }

    public static void showLoginScreen(boolean unused) {
        // Clears loggedIn, reuses or creates the login screen, and destroys the previous current
        // screen.
        loggedIn = false;
        if (loginScreen == null) {
            loginScreen = new LoginScreen((byte) 0);
        }
        setCurrentScreen(loginScreen, true);
        if (imageViewerScreen != null) {
            imageViewerScreen = null;
        }
    }

    public static void showSnowScreen() {
        SnowScreen screen = new SnowScreen();
        snowScreen = screen;
        setCurrentScreen(screen, true);
    }

    public static void closeSnowScreen() {
        // Switches to the login screen before destroying the snow screen and dropping its
        // reference.
        showLoginScreen(true);
        snowScreen.destroy();
        snowScreen = null;
    }

    public static void showImage(byte[] data) {
        // Image.createImage throws IllegalArgumentException when data can't be decoded, and the
        // current screen is then left unchanged.
        setCurrentScreen(imageViewerScreen = new ImageViewScreen(Image.createImage(data, 0, data.length)), false);
    }

    public static void showExtraScreen() {
        setCurrentScreen(extraScreen = new ExtraScreen(), false);
    }

    public static void closeExtraScreen() {
        if (extraScreen != null) {
            extraScreen.destroy();
        }
        extraScreen = null;
    }

    public static void showOlaList() {
        // The first call builds the contact list and asks the server for contacts; later calls
        // reuse the list. The previous screen is destroyed either way.
        if (olaListBase == null) {
            currentListScreen = olaListBase = new OlaContactList();
            setCurrentScreen(olaListBase, true);
            Client.getInstance().requestContacts((byte) 0);
        } else {
            currentListScreen = olaListBase;
            setCurrentScreen(olaListBase, true);
        }
        (tabScreen = new TabScreen(0, canvasHeight - bigIconSize - TextDrawer.normal.getHeight() - 15, canvasWidth,
                bigIconSize + TextDrawer.normal.getHeight() + 15)).addTab(olaListBase, "olaList",
                Texts.get().olaListTitle, 1, 1, 1);
        // A new TabScreen is built along the bottom on every call, just above. Its height is
        // bigIconSize + font height + 15, so 24-pixel icons and a 16-pixel font give 55 pixels at
        // y = canvasHeight - 55. The yahooList slot starts out holding a login screen of kind 1,
        // and the chat list takes the third slot.
        chatListScreen = new ChatListScreen();
        loginScreen = new LoginScreen((byte) 1);
        tabScreen.addTab(loginScreen, "yahooList", Texts.get().yahooListTitle, 4, 4, 2);
        tabScreen.addTab(chatListScreen, "curtChats", Texts.get().chatsTitle, 3, 3, 3);
    }

    public static void ensureChatWindow() {
        // Created and added as a tab once; later calls do nothing.
        if (chatWindowScreen == null) {
            chatWindowScreen = new ChatWindowScreen();
            tabScreen.addTab(chatWindowScreen, "chatWindow", Texts.get().chatWindowTitle, 2, 2, 4);
        }
    }

    public static void showChatWindow() {
        ensureChatWindow();
        tabScreen.selectTab("chatWindow");
    }

    public static void showYahooList() {
        // Replaces the login screen in the yahooList slot with the contact list, creating the list
        // and requesting contacts the first time. loginScreen is destroyed afterwards, so it must
        // not be null here.
        if (loginScreen != null) {
            tabScreen.removeTab("yahooList");
        }
        if (yahooListBase == null) {
            yahooListBase = new YahooContactList();
            tabScreen.addTab(yahooListBase, "yahooList", Texts.get().yahooListTitle, 4, 4, 2);
            currentListScreen = yahooListBase;
            tabScreen.selectTab("yahooList");
            Client.getInstance().requestContacts((byte) 1);
        } else {
            currentListScreen = yahooListBase;
            tabScreen.selectTab("yahooList");
        }
        loginScreen.destroy();
        loginScreen = null;
    }

    public static void removeYahooLogin() {
        // Drops the login tab, returns to the previous tab and destroys the login screen.
        tabScreen.removeTab("yahooList");
        tabScreen.selectPreviousTab();
        loginScreen.destroy();
        loginScreen = null;
    }

    public static void showYahooLogin() {
        // Reverse of showYahooList: the contact list is destroyed, and a login screen of kind 1
        // takes the slot.
        if (yahooListBase != null) {
            tabScreen.removeTab("yahooList");
            yahooListBase.destroy();
            yahooListBase = null;
        }
        if (loginScreen == null) {
            loginScreen = new LoginScreen((byte) 1);
            tabScreen.addTab(loginScreen, "yahooList", Texts.get().yahooListTitle, 4, 4, 2);
        }
        tabScreen.selectTab("yahooList");
    }

    public static void showTabs() {
        // Remembers the current screen so restoreSavedScreen can return to it; savedScreen is not
        // cleared afterwards.
        savedScreen = currentScreen;
        setCurrentScreen(tabScreen, false);
    }

    public static void restoreSavedScreen() {
        if (savedScreen != null) {
            // Switches back without destroying the screen being left, then lets tabScreen restore
            // its tab.
            setCurrentScreen(savedScreen, false);
            tabScreen.restoreTab();
        }
    }

    public static void showPublicRooms(Room[] rooms) {
        // Only the first call uses rooms: each room is marked visible, and its user count, max and
        // count are copied into the displayed fields before the rooms go to the list. Later calls
        // just select the existing tab.
        if (publicRoomScreen == null) {
            publicRoomScreen = new PublicRoomScreen();
            if (rooms != null) {
                for (int i = rooms.length - 1; i >= 0; i--) {
                    rooms[i].setVisible(true);
                    rooms[i].setShownCount(rooms[i].getUserCount());
                    rooms[i].setLimit(rooms[i].getMax());
                    rooms[i].setTotal(rooms[i].getCount());
                    rooms[i].setCapacity(rooms[i].getMax());
                }
                publicRoomScreen.getBuddyList().setRooms(rooms);
            }
            tabScreen.addTab(publicRoomScreen, "publicRoom", Texts.get().publicRoomTitle, 7, 7, 5);
        }
        tabScreen.selectTab("publicRoom");
        closeFinishedDialogs();
    }

    public static void refreshLists() {
        if (olaListBase != null) {
            olaListBase.refresh();
        }
        if (publicRoomScreen != null) {
            publicRoomScreen.refresh();
        }
    }

    public static void resetChats() {
        // olaListBase must exist. Both lists close their chats and clear and deactivate their chat
        // panels before the chat window tab is selected.
        olaListBase.closeChats();
        olaListBase.getChatPanel().clear();
        olaListBase.getChatPanel().setActive(false);
        if (publicRoomScreen != null) {
            publicRoomScreen.closeChats();
            publicRoomScreen.getChatPanel().clear();
            publicRoomScreen.getChatPanel().setActive(false);
        }
        tabScreen.selectTab("chatWindow");
    }

    public static void requestRooms() {
        // Shows a cancelable loading dialog, then requests the room list with null and 0.
        openLoadingDialog(false, true);
        Client.getInstance().requestRoomList(null, (short) 0);
    }

    public static String[] getSelectedContacts() {
        // Collects selected ids longer than 3 characters from the contact list and, when it is
        // open, the public room list. The lists are scanned from the end, so ids come out in
        // reverse item order, and a selected id "bob" is skipped for having only 3 characters.
        // Returns null, not an empty array, when nothing qualifies.
        ItemList selected = new ItemList();
        for (int i = olaListBase.getBuddyList().items.length - 1; i >= 0; i--) {
            if (olaListBase.getBuddyList().items[i].selected
                    && olaListBase.getBuddyList().items[i].getId().length() > 3) {
                selected.add(olaListBase.getBuddyList().items[i].getId());
            }
        }
        if (publicRoomScreen != null) {
            for (int i = publicRoomScreen.getBuddyList().items.length - 1; i >= 0; i--) {
                if (publicRoomScreen.getBuddyList().items[i].selected
                        && publicRoomScreen.getBuddyList().items[i].getId().length() > 3) {
                    selected.add(publicRoomScreen.getBuddyList().items[i].getId());
                }
            }
        }
        String[] ids = new String[selected.size()];
        if (selected.size() > 0) {
            for (int i = selected.size() - 1; i >= 0; i--) {
                ids[i] = (String) selected.get(i);
            }
            return ids;
        }
        return null;
    }

    public static void createMeScreen(String owner, boolean own, short count, Post[] posts) {
        // Replaces any existing me-screen tab with a new one for owner.
        if (meScreen != null) {
            tabScreen.removeTab("meScreen");
        }
        meScreen = new MeScreen(owner, own, count, posts);
        tabScreen.addTab(meScreen, "meScreen", Texts.get().meScreenTitle, 0, 0, 6);
    }

    public static void showMeScreen(String owner, boolean own, short count, Post[] posts) {
        // The open screen is reused when it shows the same owner, compared case-sensitively;
        // otherwise a new one is made.
        if (meScreen != null && meScreen.owner.equals(owner)) {
            meScreen.update(owner, own, count, posts);
        } else {
            createMeScreen(owner, own, count, posts);
        }
        tabScreen.selectTab("meScreen");
    }

    public static void addOwnPost(String text, String attachment) {
        // Adds the post locally only when the open me screen belongs to currentUser, with the
        // owner compared in lowercase. The post is stamped with the current time, and its body is
        // built by MessageBuilder.
        if (meScreen != null && meScreen.owner != null && meScreen.owner.toLowerCase().equals(currentUser)) {
            Post post;
            (post = new Post()).setText(text);
            post.setAuthor(currentUser);
            post.setTime(System.currentTimeMillis());
            post.setBody(MessageBuilder.build(null, currentUser, text, attachment, 0L, true, false));
            meScreen.addPosts(new Post[]{post});
        }
    }

    public static void closeMeScreen() {
        if (meScreen != null) {
            tabScreen.removeTab("meScreen");
            tabScreen.selectPreviousTab();
            meScreen.destroy();
            meScreen = null;
        }
    }

    public static void markMeScreenDirty() {
        if (meScreen != null) {
            meScreen.dirty = true;
        }
    }

    public static void showProfile(String userName, String displayName, String statusText, long userId,
            byte[] avatarData, byte type) {
        // A new profile replaces any previous profile tab, and the closing closeDialog call then
        // closes whichever dialog is on top.
        if (profileScreen != null) {
            tabScreen.removeTab("profileScreen");
        }
        profileScreen = new ProfileScreen(userName, displayName, statusText, userId, avatarData, type);
        tabScreen.addTab(profileScreen, "profileScreen", Texts.get().profileTitle, 8, 8, -1);
        tabScreen.selectTab("profileScreen");
        closeDialog();
    }

    public static void closeProfile() {
        if (profileScreen != null) {
            tabScreen.removeTab("profileScreen");
            tabScreen.selectPreviousTab();
            profileScreen.destroy();
            profileScreen = null;
        }
    }

    public static void closePublicRooms() {
        // publicRoomScreen must exist; it is destroyed after its tab is removed.
        tabScreen.removeTab("publicRoom");
        tabScreen.selectPreviousTab();
        publicRoomScreen.destroy();
        publicRoomScreen = null;
    }

    public static void openUrl(String url) {
        new UrlLauncher(url).start();
    }

    public static void sendSms(String text, String number, Action action) {
        // The text and number are printed to the console before SmsSender sends the message.
        System.out.println(new StringBuffer("[").append(text).append("] to [").append(number).append("]").toString());
        new SmsSender(text, number, action).send();
    }

    public static void sendSms(String text, String number, Action action, Action failAction) {
        System.out.println(new StringBuffer("[").append(text).append("] to [").append(number).append("]").toString());
        new SmsSender(text, number, action, failAction).send();
    }

    public static void showTransferInput(short value) {
        // Numeric input of up to 20 characters. The form gets a TransferInputAction built from
        // value and becomes the current Displayable in place of this canvas.
        createInputBox(Texts.get().inputTitle, "", 20, TextField.PHONENUMBER);
        alertScreen.setAction(new TransferInputAction(value));
        OlaMEMIDlet.display.setCurrent(alertScreen);
    }

    public static void showCodeInput() {
        createInputBox(Texts.get().inputTitle, "", 20, TextField.PHONENUMBER);
        alertScreen.setAction(new CodeInputAction());
        OlaMEMIDlet.display.setCurrent(alertScreen);
    }

    public static void createMediaScreen() {
        // Clears the static image caches so the new media screen starts empty.
        MediaScreen.cachedImage = null;
        MediaScreen.cachedPreview = null;
        mediaScreen = new MediaScreen(null, true);
    }

    public static void showMediaPanel() {
        if (mediaScreen == null) {
            createMediaScreen();
        }
        setCurrentScreen(mediaScreen, false);
    }

    // Starts the media screen's player again; a player the host refuses gives the error message.
    public static void resumeVideo(javax.microedition.media.Player player, Object video) {
        try {
            player.start();
        } catch (Throwable e) {
            showMessage(Texts.get().platformError);
        }
    }

    public static void showMediaScreen(byte[] data, boolean editable) {
        // The same caches are cleared before a new screen is built from data.
        MediaScreen.cachedImage = null;
        MediaScreen.cachedPreview = null;
        setCurrentScreen(mediaScreen = new MediaScreen(data, editable), false);
        // the file browser calls this from its own (lcdui) screen
        OlaMEMIDlet.display.setCurrent(getInstance());
    }

    public static void closeMediaScreen() {
        // mediaScreen must exist.
        mediaScreen.destroy();
        mediaScreen = null;
    }

    public static void openPhotoViewer(String name, int source, boolean select) {
        // The viewer tab is created once and later calls reload it. The mode is reset to 0 and the
        // source set before load, and the tab is selected only when select is true and the viewer
        // is not embedded.
        if (photoViewer == null) {
            photoViewer = new PhotoViewerScreen(name);
            tabScreen.addTab(photoViewer, "viewImage", Texts.get().viewImageTitle, 6, 6, -1);
        }
        PhotoViewerScreen.mode = 0;
        PhotoViewerScreen.setSource(source);
        photoViewer.load(name);
        if (!photoViewer.embedded && select) {
            tabScreen.selectTab("viewImage");
        }
        photoViewer.start();
    }

    public static void showPhotoViewer(String name, int source) {
        openPhotoViewer(name, source, true);
    }

    public static void closePhotoViewer() {
        // Removes the tab, moves to the last tab, releases the viewer and the shared image data,
        // and then asks for garbage collection.
        tabScreen.removeTab("viewImage");
        tabScreen.selectLastTab();
        MediaScreen.cachedImage = null;
        photoViewer.destroy();
        photoViewer = null;
        Globals.imageData = null;
        Globals.imageBytes = null;
        System.gc();
    }

    public static void closeOwnPhoto() {
        // Closes the viewer only when it shows the logged-in user's own photo, meaning mode 2 with
        // an owner name that matches Client's username after lowercasing. The tab is removed
        // without another tab being selected.
        if (photoViewer == null) {
            return;
        }
        if (PhotoViewerScreen.mode == 2 && PhotoViewerScreen.ownerName != null
                && PhotoViewerScreen.ownerName.toLowerCase().equals(Client.getInstance().username)) {
            Globals.ownImageOpen = false;
            tabScreen.removeTab("viewImage");
            MediaScreen.cachedImage = null;
            photoViewer.destroy();
            photoViewer = null;
            Globals.imageData = null;
            Globals.imageBytes = null;
            System.gc();
        }
    }

    public static void sendToContact(Contact contact, String text, boolean viaSms) {
        // Contacts with a positive groupId get a group message whatever viaSms says; for others,
        // viaSms chooses between SMS and a normal message. Both paths end by closing finished
        // dialogs and showing sentText.
        if (contact.groupId > 0L) {
            Client.getInstance().sendGroupMessage(contact.groupId, text, (short) 0);
        } else if (!viaSms) {
            Client.getInstance().sendMessageTo(new String[]{contact.getId()}, text, contact.getProtocol());
        } else {
            Client.getInstance().sendSmsTo(new String[]{contact.getId()}, text, contact.getProtocol());
        }
        closeFinishedDialogs();
        showMessage(Texts.get().sentText);
    }

    public static void sendTextToContact(Contact contact, String text) {
        if (contact.groupId > 0L) {
            Client.getInstance().sendGroupMessage(contact.groupId, text, (short) 0);
        } else {
            Client.getInstance().sendMessageTo(new String[]{contact.getId()}, text, contact.getProtocol());
        }
        closeFinishedDialogs();
        showMessage(Texts.get().sentText);
    }

    public static void showPhotoBox(MediaItem[] items) {
        // Created and tabbed once, so items are used only on the first call.
        if (photoBoxScreen == null) {
            photoBoxScreen = new PhotoBoxScreen(items);
            tabScreen.addTab(photoBoxScreen, "photoBox", Texts.get().photoBoxTitle, 5, 5, 7);
        }
        tabScreen.selectTab("photoBox");
    }

    public static void closePhotoBox() {
        // Also clears the media url list used by nextMedia and previousMedia.
        tabScreen.removeTab("photoBox");
        tabScreen.selectPreviousTab();
        photoBoxScreen.destroy();
        photoBoxScreen = null;
        clearMediaList();
    }

    public static void openAvatarShop() {
        // Without a shop screen, this only requests the shop behind a loading dialog; the tab
        // itself is opened by showAvatarShop.
        if (avatarShopScreen == null) {
            openLoadingDialog(false, true);
            Client.getInstance().requestAvatarShop();
            return;
        }
        tabScreen.selectTab("avatarShop");
    }

    public static void showAvatarShop(MediaItem[] items) {
        if (avatarShopScreen == null) {
            avatarShopScreen = new AvatarShopScreen(items);
            tabScreen.addTab(avatarShopScreen, "avatarShop", Texts.get().avatarShopTitle, 11, 11, -1);
        }
        tabScreen.selectTab("avatarShop");
    }

    public static void showAvatarOwner(AvatarItem[] items) {
        // An existing owner screen is given the new items instead of being rebuilt.
        if (avatarOwnerScreen == null) {
            avatarOwnerScreen = new AvatarOwnerScreen(items);
            tabScreen.addTab(avatarOwnerScreen, "avatarOwner", Texts.get().avatarOwnerTitle, 12, 12, -1);
        } else {
            avatarOwnerScreen.setItems(items);
        }
        tabScreen.selectTab("avatarOwner");
    }

    public static void closeAvatarShop() {
        tabScreen.removeTab("avatarShop");
        tabScreen.selectPreviousTab();
        avatarShopScreen.destroy();
        avatarShopScreen = null;
    }

    public static void closeAvatarOwner() {
        tabScreen.removeTab("avatarOwner");
        tabScreen.selectPreviousTab();
        avatarOwnerScreen.destroy();
        avatarOwnerScreen = null;
    }

    public static void showGameBox(GameItem[] games) {
        // The game box replaces a game list screen in the gameBox slot. It becomes a tab only
        // while logged in, and in that case the stored game list version in Settings is updated if
        // it differs. When logged out, it is shown directly as the current screen.
        if (gameBoxScreen == null) {
            if (gameListScreen != null) {
                tabScreen.removeTab("gameBox");
                gameListScreen.destroy();
                gameListScreen = null;
            }
            gameBoxScreen = new GameBoxScreen(games);
            if (loggedIn) {
                tabScreen.addTab(gameBoxScreen, "gameBox", Texts.get().gameBoxTitle, 9, 9, 8);
                if (!Settings.values[34].equals(String.valueOf(Globals.gameListVersion))) {
                    Settings.values[34] = String.valueOf(Globals.gameListVersion);
                    Settings.getInstance().save();
                }
            }
        }
        closeFinishedDialogs();
        if (loggedIn) {
            tabScreen.selectTab("gameBox");
            return;
        }
        setCurrentScreen(gameBoxScreen, false);
    }

    public static void closeGameList() {
        tabScreen.removeTab("gameBox");
        tabScreen.selectPreviousTab();
        gameListScreen.destroy();
        gameListScreen = null;
    }

    public static void closeGameBox() {
        // When logged in, the tab is removed and the previous one selected; when logged out, the
        // login screen is shown instead.
        if (loggedIn) {
            tabScreen.removeTab("gameBox");
            tabScreen.selectPreviousTab();
        } else {
            showLoginScreen(true);
        }
        gameBoxScreen.destroy();
        gameBoxScreen = null;
    }

    public static void runLinkAction(LinkAction link, Displayable displayable, boolean confirm) {
        String price;
        // A link runs at once when it has no price, when its price matches either of the two free
        // strings (compared case-insensitively), or when confirm is false. Otherwise a price
        // dialog opens whose OK runs PaidLinkAction. The exception is msg and sms links with
        // options, which run straight away, and their message form receives the price.
        if ((price = link.getPrice()) != null) {
            if (price != null && (price.toLowerCase().equals("MI\u1ec4N PH\u00cd".toLowerCase())
                    || price.toLowerCase().equals("FREE".toLowerCase()))) {
                performLinkAction(link, displayable);
                return;
            }
            if (confirm) {
                String type;
                if (!(type = link.getType()).equals("msg") && !type.equals("sms")) {
                    String[] buttons = {Texts.get().okText, Texts.get().cancelText};
                    Action[] actions = {new PaidLinkAction(link, displayable), cancelAction};
                    showDialog(new StringBuffer(String.valueOf(Texts.get().pricePrefix)).append(" ").append(price)
                            .toString(), buttons, actions, 1);
                    return;
                }
                if (link.getOptions() != null && link.getOptions().length != 0) {
                    performLinkAction(link, displayable);
                    return;
                }
                String[] buttons = {Texts.get().okText, Texts.get().cancelText};
                Action[] actions = {new PaidLinkAction(link, displayable), cancelAction};
                showDialog(new StringBuffer(String.valueOf(Texts.get().pricePrefix)).append(" ").append(price)
                        .toString(), buttons, actions, 1);
                return;
            }
        }
        performLinkAction(link, displayable);
    }

    private static void performLinkAction(LinkAction link, Displayable previous) {
        // For call links, if another Displayable is on screen, the canvas is brought forward so
        // the dialog can be seen. The old Displayable and a flag go to both actions so either one
        // can put it back.
        if (link.getType().equals("call")) {
            String phone = link.getPhone();
            Displayable current;
            boolean switched;
            if (!OlaMEMIDlet.display.getCurrent().equals(getInstance())) {
                current = OlaMEMIDlet.display.getCurrent();
                OlaMEMIDlet.display.setCurrent(getInstance());
                switched = true;
            } else {
                current = null;
                switched = false;
            }
            String[] buttons = {Texts.get().okText, Texts.get().cancelText};
            Action[] actions = {new CallNumberAction(phone, switched, current), new CancelUrlAction(null, switched, current)};
            showDialog(Texts.get().callPrompt, buttons, actions, 1);
            return;
        }
        // wap opens the target url through UrlLauncher.
        if (link.getType().equals("wap")) {
            openUrl(link.getTarget());
            return;
        }
        if (link.getType().equals("chatto")) {
            // chatto: an unknown target gets a placeholder contact whose id, names and userId are
            // all the target, with status -11 and group 0. olaListBase must exist.
            Contact contact;
            if ((contact = (Contact) olaListBase.getBuddyList().find(link.getTarget())) == null) {
                (contact = new Contact()).setId(link.getTarget());
                contact.setName(contact.getId());
                contact.displayName = contact.getId();
                contact.userId = contact.getId();
                contact.setStatus(-11);
                contact.setGroup((short) 0);
            }
            Chats.openChat(contact, true);
            return;
        }
        if (link.getType().equals("viewme")) {
            // viewme: the catch covers a missing me screen, so the request is still sent.
            openLoadingDialog(false, true);
            try {
                meScreen.dirty = true;
            } catch (Throwable e) {}
            Client.getInstance().requestMeScreen(link.getTarget(), 0, false);
            return;
        }
        if (link.getType().equals("replyto")) {
            // replyto builds "@target " and adds the current room when the room starts with '#':
            // target bob in room #fun gives "@bob #fun ".
            String text = new StringBuffer("@").append(link.getTarget()).append(" ").toString();
            if (Globals.currentRoom != null && Globals.currentRoom.charAt(0) == '#') {
                text = new StringBuffer("@").append(link.getTarget()).append(" ").append(Globals.currentRoom)
                        .append(" ").toString();
            }
            MeScreen.reply(text, link.getEntryId());
            return;
        }
        if (link.getType().equals("openphoto")) {
            // Media links request the media behind a loading dialog and record its id and type in
            // MediaScreen. Photo links also leave upload mode and drop the last image.
            openLoadingDialog(true, true);
            Globals.photoUploadMode = false;
            Client.getInstance().requestMedia(link.getMedia().mediaId);
            MediaScreen.currentMediaId = link.getMedia().mediaId;
            MediaScreen.currentMediaType = link.getMedia().mediaType;
            PhotoViewerScreen.lastImage = null;
            return;
        }
        if (link.getType().equals("openvideo")) {
            openLoadingDialog(true, true);
            Client.getInstance().requestMedia(link.getMedia().mediaId);
            MediaScreen.currentMediaId = link.getMedia().mediaId;
            MediaScreen.currentMediaType = link.getMedia().mediaType;
            return;
        }
        if (link.getType().equals("openaudio")) {
            openLoadingDialog(true, true);
            Client.getInstance().requestMedia(link.getMedia().mediaId);
            MediaScreen.currentMediaId = link.getMedia().mediaId;
            MediaScreen.currentMediaType = link.getMedia().mediaType;
            return;
        }
        if (link.getType().equals("copy")) {
            // copy only stores the text in copyText; nothing is sent.
            copyText = link.getText();
            return;
        }
        if (link.getType().equals("delme")) {
            // delme asks the server to delete the entry, removes it from the open me screen right
            // away, and closes finished dialogs.
            openLoadingDialog(false, true);
            Client.getInstance().deleteEntry(link.getEntryId());
            if (meScreen != null) {
                meScreen.removeCurrent();
            }
            closeFinishedDialogs();
            return;
        }
        if (link.getType().equals("rss")) {
            openLoadingDialog(false, true);
            Client.getInstance().requestRss(link.getTarget());
            return;
        }
        if (link.getType().equals("vip")) {
            confirmJoinGroup(link.getTarget());
            return;
        }
        if (link.getType().equals("msg") || link.getType().equals("sms")) {
            // Without options, msg goes through the server at once and shows sentText, while sms
            // is sent as a text message behind a loading dialog. With options, the shared message
            // form is filled in and shown; it is created once and later updated with the title,
            // link and previous screen.
            if (link.getOptions() == null || link.getOptions().length == 0) {
                String body = link.getBody();
                if (link.getType().equals("msg")) {
                    Client.getInstance().sendMessage(new String[]{link.getRecipient()}, body, (short) 0);
                    showMessage(Texts.get().sentText);
                    return;
                }
                openLoadingDialog(false, true);
                sendSms(body, link.getRecipient(), new SmsSentAction());
                return;
            }
            if (smsForm == null) {
                smsForm = new MessageForm(link.getTitle(), link.getPrice(), link, previous);
            } else {
                smsForm.setTitle(link.getTitle());
                smsForm.setLinkAction(link);
                smsForm.previous = previous;
            }
            if (link.getType().equals("sms")) {
                smsForm.setSms(true);
            } else {
                smsForm.setSms(false);
            }
            OlaMEMIDlet.display.setCurrent(smsForm);
        }
    }

    public static void showMediaForm(MediaItem item) {
        // Any open media form is closed first, so at most one exists.
        if (mediaForm != null) {
            mediaForm.close();
            mediaForm = null;
        }
        mediaForm = new MediaForm(Texts.get().mediaTitle, item, item.url, item.title, item.size);
        OlaMEMIDlet.display.setCurrent(mediaForm);
    }

    public static void closeMediaForm() {
        // The canvas is made current before the form closes, and the shared image data is released
        // afterwards.
        OlaMEMIDlet.display.setCurrent(getInstance());
        if (mediaForm != null) {
            mediaForm.close();
            mediaForm = null;
        }
        Globals.imageData = null;
        Globals.imageBytes = null;
        System.gc();
    }

    public static void showOptionsForm() {
        optionsForm = new OptionsForm();
        OlaMEMIDlet.display.setCurrent(optionsForm);
    }

    public static void showInfoForm() {
        infoForm = new InfoForm();
        OlaMEMIDlet.display.setCurrent(infoForm);
    }

    public static void reportLogin() {
        // Login and logout reports go out only when stats are enabled; usage reports do not check
        // the flag.
        if (Globals.statsEnabled) {
            new StatsReporter(1).report();
        }
    }

    public static void reportUsage() {
        new StatsReporter(3).report();
    }

    public static void reportLogout() {
        if (Globals.statsEnabled) {
            new StatsReporter(2).report();
        }
    }

    public static void destroyScreens() {
        // Resets blink and balance, destroys each screen field listed and sets it to null, and
        // empties the tab bar last.
        blinkTicks = 0;
        balance = 0L;
        balanceDelta = 0L;
        if (loginScreen != null) {
            loginScreen.destroy();
            loginScreen = null;
        }
        if (olaListBase != null) {
            olaListBase.destroy();
            olaListBase = null;
        }
        if (yahooListBase != null) {
            yahooListBase.destroy();
            yahooListBase = null;
        }
        currentListScreen = null;
        if (chatWindowScreen != null) {
            chatWindowScreen.destroy();
            chatWindowScreen = null;
        }
        if (chatListScreen != null) {
            chatListScreen.destroy();
            chatListScreen = null;
        }
        if (publicRoomScreen != null) {
            publicRoomScreen.destroy();
            publicRoomScreen = null;
        }
        if (profileScreen != null) {
            profileScreen.destroy();
            profileScreen = null;
        }
        if (mediaScreen != null) {
            mediaScreen.destroy();
            mediaScreen = null;
        }
        if (photoViewer != null) {
            photoViewer.destroy();
            photoViewer = null;
        }
        if (photoBoxScreen != null) {
            photoBoxScreen.destroy();
            photoBoxScreen = null;
        }
        if (gameBoxScreen != null) {
            gameBoxScreen.destroy();
            gameBoxScreen = null;
        }
        if (meScreen != null) {
            meScreen.destroy();
            meScreen = null;
        }
        if (extraScreen != null) {
            extraScreen.destroy();
            extraScreen = null;
        }
        if (browserScreen != null) {
            browserScreen.destroy();
            browserScreen = null;
        }
        if (gameListScreen != null) {
            gameListScreen.destroy();
            gameListScreen = null;
        }
        if (avatarShopScreen != null) {
            avatarShopScreen.destroy();
            avatarShopScreen = null;
        }
        if (avatarOwnerScreen != null) {
            avatarOwnerScreen.destroy();
            avatarOwnerScreen = null;
        }
        if (tabScreen != null) {
            tabScreen.removeAllTabs();
            tabScreen = null;
        }
    }

    public static void sendReport(String text) {
        // Builds one text from fixed tokens, appName, currentUser and text, and sends it as a text
        // message to a fixed number; ReportSentAction handles the result.
        sendSms(new StringBuffer("olam 39 4 ").append(appName).append(" 7 ").append(currentUser).append(" 24 ")
                .append(text).toString(), String.valueOf(8231), new ReportSentAction());
    }

    public static void showSideScreen() {
        setCurrentScreen(sideScreen = new SideScreen(), false);
    }

    public static void closeSideScreen() {
        // With tabs, this returns to the previous tab and destroys the side screen; without tabs,
        // it goes back to the login screen.
        if (tabScreen != null) {
            tabScreen.selectPreviousTab();
            sideScreen.destroy();
        } else {
            setCurrentScreen(loginScreen, true);
        }
        sideScreen = null;
    }

    public static void receiveInvite(String userId, int gameType) {
        // If this user's chat is open in the chat window, the invite dialog shows at once.
        // Otherwise the invite is stored on the chat entry, with gameType narrowed to short.
        ChatEntry entry = chatListScreen.getChat(userId, (short) 0);
        if (currentScreen.equals(chatWindowScreen) && chatWindowScreen.contact.userId.equals(userId)) {
            showInviteDialog(userId, gameType);
            return;
        }
        entry.invitePending = true;
        entry.gameType = (short) gameType;
        entry.inviter = userId;
    }

    public static void showInviteDialog(String userId, int gameType) {
        // The message reads "userId invitedText gameName", with gameType indexing Texts.gameNames;
        // OK accepts and declineText declines.
        String[] buttons = {Texts.get().okText, Texts.get().declineText};
        Action[] actions;
        (actions = new Action[2])[0] = new AcceptInviteAction(userId, gameType);
        actions[1] = new DeclineInviteAction(userId, gameType);
        showDialog(new StringBuffer(String.valueOf(userId)).append(" ").append(Texts.get().invitedText).append(" ")
                .append(Texts.get().gameNames[gameType]).toString(), buttons, actions, 1);
    }

    public static void receiveChallenge(String userId, int gameType) {
        ChatEntry entry;
        // A challenge is ignored while an invite on the same chat is still pending.
        if ((entry = chatListScreen.getChat(userId, (short) 0)).invitePending) {
            return;
        }
        if (currentScreen.equals(chatWindowScreen) && chatWindowScreen.contact.userId.equals(userId)) {
            showChallengeDialog(userId, gameType);
            return;
        }
        entry.challengePending = true;
        entry.gameType = (short) gameType;
        entry.inviter = userId;
    }

    public static void showChallengeDialog(String userId, int gameType) {
        String[] buttons = {Texts.get().okText, Texts.get().declineText};
        Action[] actions;
        (actions = new Action[2])[0] = new AcceptChallengeAction(userId, gameType);
        actions[1] = new DeclineChallengeAction(userId, gameType);
        showDialog(new StringBuffer(String.valueOf(userId)).append(" ").append(Texts.get().challengedText)
                .append(" ").append(Texts.get().gameNames[gameType]).toString(), buttons, actions, 1);
    }

    public static void setDialogNoTimeout() {
        if (activeDialog != null) {
            // Sets both timers to 2134061875, the same large value used as the no-key sentinel.
            activeDialog.exitTimer = 2134061875;
            OptionMenuScreen.showTimer = 2134061875;
        }
    }

    public static void setDialogShortTimeout() {
        if (activeDialog != null) {
            activeDialog.exitTimer = 6000;
            OptionMenuScreen.showTimer = 1200;
        }
    }

    public static void setDialogLongTimeout() {
        if (activeDialog != null) {
            activeDialog.exitTimer = 60000;
            OptionMenuScreen.showTimer = 10;
            OptionMenuScreen.layoutWide = true;
        }
    }

    private static void updateClock() {
        // Refreshes about every half second: 10 ticks of 50 ms. Minutes are zero-padded ("7"
        // becomes "07") and hours are not.
        if (clockEnabled && tickCount % 10 == 0) {
            // Reuses one Date and the shared Calendar instead of allocating on each refresh. Hours
            // come from HOUR_OF_DAY, so they range from 0 to 23.
            clockDate.setTime(System.currentTimeMillis());
            calendar.setTime(clockDate);
            hourText = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            if ((minuteText = String.valueOf(calendar.get(Calendar.MINUTE))).length() == 1) {
                minuteText = new StringBuffer("0").append(minuteText).toString();
            }
        }
    }

    public static void drawStar(Graphics graphics, int x, int y) {
        graphics.drawImage(starIcon, x, y, 0);
    }

    public static void showBrowser(String title, String[] names, String[] urls, int selected) {
        // The browser tab is created once, and later calls reuse it with new links.
        if (browserScreen == null) {
            browserScreen = new BrowserScreen();
            tabScreen.addTab(browserScreen, "browserScreen", Texts.get().browserTitle, 10, 10, -1);
        }
        browserScreen.showLinks(title, names, urls, selected);
        closeFinishedDialogs();
        tabScreen.selectTab("browserScreen");
    }

    public static void createBrowser() {
        // Only a newly created browser loads its home page.
        if (browserScreen == null) {
            browserScreen = new BrowserScreen();
            tabScreen.addTab(browserScreen, "browserScreen", Texts.get().browserTitle, 10, 10, -1);
            browserScreen.loadHome();
        }
    }

    public static void showBrowserPosts(Post[] posts, String title) {
        if (browserScreen == null) {
            browserScreen = new BrowserScreen();
            tabScreen.addTab(browserScreen, "browserScreen", Texts.get().browserTitle, 10, 10, -1);
        }
        browserScreen.showPosts(posts);
        closeFinishedDialogs();
        tabScreen.selectTab("browserScreen");
    }

    public static void closeBrowser() {
        if (browserScreen != null) {
            // After the tab is removed, the last tab is selected rather than the previous one.
            tabScreen.removeTab("browserScreen");
            tabScreen.selectLastTab();
            browserScreen.destroy();
            browserScreen = null;
            System.gc();
        }
    }

    public static void confirmJoinGroup(String group) {
        // pendingGroup holds the name while the dialog is open. The dialog is type 15, agreeing
        // runs JoinGroupAction, and the message ends with costNotice.
        pendingGroup = group;
        Action[] actions;
        (actions = new Action[2])[0] = new JoinGroupAction();
        actions[1] = cancelAction;
        showDialog(new StringBuffer(String.valueOf(Texts.get().joinPrompt)).append(" \"").append(pendingGroup)
                .append("\"").append(". ").append(Texts.get().costNotice).toString(),
                new String[]{Texts.get().agreeText, Texts.get().cancelText}, actions, 15);
    }

    public static void joinGroup(String group) {
        pendingGroup = group;
        // When MessageBuilder already has group data, a confirm dialog of type 21 opens. Otherwise
        // pendingJoin is set and the group list is requested behind a loading dialog.
        if (MessageBuilder.groups != null && MessageBuilder.groups.length != 0) {
            Action[] actions;
            (actions = new Action[2])[0] = new JoinGroupConfirmAction();
            actions[1] = cancelAction;
            showDialog(new StringBuffer(String.valueOf(Texts.get().joinPrompt)).append(" \"").append(pendingGroup)
                    .append("\"").toString(), new String[]{Texts.get().agreeText, Texts.get().cancelText}, actions, 21);
            return;
        }
        pendingJoin = true;
        openLoadingDialog(false, true);
        Client.getInstance().requestGroups();
    }

    public static void leaveGroup(String group) {
        pendingGroup = group;
        // Same as joinGroup, but with the leave prompt, type 22 and pendingLeave.
        if (MessageBuilder.groups != null && MessageBuilder.groups.length != 0) {
            Action[] actions;
            (actions = new Action[2])[0] = new LeaveGroupAction();
            actions[1] = cancelAction;
            showDialog(new StringBuffer(String.valueOf(Texts.get().leavePrompt)).append(" \"").append(pendingGroup)
                    .append("\"").toString(), new String[]{Texts.get().agreeText, Texts.get().cancelText}, actions, 22);
            return;
        }
        pendingLeave = true;
        openLoadingDialog(false, true);
        Client.getInstance().requestGroups();
    }

    public static void confirmLeaveGroup(String group) {
        // Like confirmJoinGroup, but with the leave prompt and type 20.
        pendingGroup = group;
        Action[] actions;
        (actions = new Action[2])[0] = new LeaveGroupConfirmAction();
        actions[1] = cancelAction;
        showDialog(new StringBuffer(String.valueOf(Texts.get().leavePrompt)).append(" \"").append(pendingGroup)
                .append("\"").append(". ").append(Texts.get().costNotice).toString(),
                new String[]{Texts.get().agreeText, Texts.get().cancelText}, actions, 20);
    }

    public static void restoreChats() {
        // Runs only when restoreChats is enabled; any failure is printed and otherwise ignored.
        if (Globals.restoreChats) {
            try {
                String[] names;
                // the first entry is the owner of the saved chats
                if ((names = ChatSessionStore.getInstance().loadOpenChats()) != null && names.length > 1
                        && names[0].toLowerCase().equals(currentUser.toLowerCase())) {
                    // Needs at least one chat name after the owner, and the owner must equal
                    // currentUser ignoring case. Names not found in the contact list get a
                    // placeholder contact like the one made for chatto links.
                    for (int i = 1; i < names.length; i++) {
                        Contact contact;
                        if ((contact = (Contact) olaListBase.getBuddyList().find(names[i])) == null) {
                            (contact = new Contact()).setId(names[i]);
                            contact.setName(names[i]);
                            contact.displayName = names[i];
                            contact.userId = names[i];
                            contact.setStatus(-11);
                            contact.setGroup((short) 0);
                        }
                        if (chatWindowScreen == null) {
                            chatListScreen.addChat(contact, false);
                        } else {
                            ensureChatWindow();
                            chatListScreen.addChat(contact, false);
                        }
                    }
                    return;
                }
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static Image loadImage(Class owner, String name, int size) {
        // Reads /graphics/<name>.dat from the application's resources and puts the 8-byte
        // pngHeader in front of the data before decoding. When the stream is missing or anything
        // fails, it prints the stack trace and returns null.
        InputStream stream = owner.getResourceAsStream(new StringBuffer("/graphics/").append(name).append(".dat")
                .toString());
        try {
            byte[] header = pngHeader;
            if (stream == null) {
                throw new IOException();
            }
            if (header == null || header.length != 8) {
                throw new IOException();
            }
            byte[] data;
            return Image.createImage(data = readImageData(header, stream, size), 0, data.length);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                stream.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] loadBytes(Class owner, String name, int size) {
        // Same data as loadImage, returned undecoded; failures return null without printing.
        InputStream stream = owner.getResourceAsStream(new StringBuffer("/graphics/").append(name).append(".dat")
                .toString());
        try {
            return readImageData(pngHeader, stream, size);
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                stream.close();
            } catch (Throwable e) {}
        }
    }

    private static byte[] readImageData(byte[] header, InputStream stream, int size) throws IOException {
        // Allocates stream.available() + 9 bytes, copies the 8-byte header to the front, and reads
        // the stream after it until end of stream, growing the buffer by 4096 bytes whenever it
        // fills. For 300 available bytes the buffer starts at 309 bytes, with data from index 8.
        if (stream == null) {
            throw new IOException();
        }
        if (header != null && header.length == 8) {
            int available;
            byte[] data;
            (data = new byte[(available = stream.available()) + 9])[0] = header[0];
            data[1] = header[1];
            data[2] = header[2];
            data[3] = header[3];
            data[4] = header[4];
            data[5] = header[5];
            data[6] = header[6];
            data[7] = header[7];
            int offset = 8;
            int read;
            while ((read = stream.read(data, offset, data.length - offset)) != -1) {
                if ((offset += read) == data.length) {
                    byte[] grown = new byte[data.length + 4096];
                    System.arraycopy(data, 0, grown, 0, offset);
                    data = grown;
                }
            }
            if (offset - 7 == size) {
                return null;
            }
            return data;
        }
        throw new IOException();
    }

    public static void nextMedia() {
        try {
            // Moves forward only while a later url exists: with three urls and the index at 2,
            // nothing happens. The index moves before the request, and a failure closes finished
            // dialogs.
            if (urlList == null || urlList.length <= 1 || urlIndex >= urlList.length - 1) {
                return;
            }
            openLoadingDialog(true, true);
            urlIndex++;
            currentUrl = urlList[urlIndex];
            Client.getInstance().requestMedia(urlList[urlIndex]);
            return;
        } catch (Exception e) {
            closeFinishedDialogs();
            return;
        }
    }

    public static void previousMedia() {
        try {
            // Backward counterpart: index 0 or a single url does nothing.
            if (urlList == null || urlList.length <= 1 || urlIndex <= 0) {
                return;
            }
            openLoadingDialog(true, true);
            urlIndex--;
            currentUrl = urlList[urlIndex];
            Client.getInstance().requestMedia(urlList[urlIndex]);
            return;
        } catch (Exception e) {
            closeFinishedDialogs();
            return;
        }
    }

    public static void clearMediaList() {
        // Resets to the empty state both movers expect: no list, no url, index -1.
        urlList = null;
        currentUrl = null;
        urlIndex = -1;
    }

    public static void drawBalance(Graphics graphics) {
        int width;
        // The width fits the displayed figure, balance - balanceDelta with thousands separators
        // and " Ken", plus 7 pixels. The box sits right-aligned just above the soft keys and takes
        // its height from roomIcon, so roomIcon must be loaded.
        if (balance >= 0L) {
            width = TextDrawer.large.stringWidth(new StringBuffer(String.valueOf(formatNumber(balance - balanceDelta)))
                    .append(" Ken").toString()) + 7;
        } else {
            width = TextDrawer.large.stringWidth("? Ken") + 7;
        }
        int x = canvasWidth - width;
        int y = canvasHeight - BaseScreen.softkeyHeight - roomIcon.getHeight() - 6;
        graphics.setColor(16777215);
        graphics.fillRect(x - 2, y, width, roomIcon.getHeight() + 5);
        drawRoundedFrame(graphics, colorRamp[60], x - 3, y, width + 2, roomIcon.getHeight() + 6, 1);
        // The shared large font is made bold for this text and reset afterwards, so other users of
        // TextDrawer.large keep their style.
        TextDrawer.large.setStyle(Font.STYLE_BOLD);
        TextDrawer.large.setColor(0);
        if (balance >= 0L) {
            TextDrawer.large.drawString(graphics, new StringBuffer(String.valueOf(formatNumber(balance - balanceDelta)))
                    .append(" Ken").toString(), x + width / 2, y + roomIcon.getHeight() - TextDrawer.large.getBaseline(), 1);
        } else {
            TextDrawer.large.drawString(graphics, "? Ken", x + width / 2, y + roomIcon.getHeight() - TextDrawer.large.getBaseline(), 1);
        }
        TextDrawer.large.resetStyle();
    }

    public static void showBonus(String text) {
        // Restarts the egg drop from the top at speed 1 with the given text; the idle bonus in run
        // sets the same fields.
        bonusTicks = 1;
        bonusY = 0;
        bonusSpeed = 1;
        bonusLanded = false;
        bonusText = text;
    }

    public static void shake() {
        getInstance().shakeTicks = 12;
    }

    // inserts thousands separators
    public static String formatNumber(long value) {
        try {
            String text;
            // Inserts a comma every three digits counting from the right. 1234567 becomes
            // "1234,567" and then "1,234,567", and insertion stops once the next position falls
            // below 0.
            int position = (text = String.valueOf(value)).length() - 1;
            while (true) {
                position -= 3;
                if (position < 0) {
                    return text;
                }
                text = new StringBuffer(String.valueOf(text.substring(0, position + 1))).append(",")
                        .append(text.substring(position + 1, text.length())).toString();
            }
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    public static void setBalance(long newBalance) {
        // A negative value sets the balance to its absolute value at once, with no count-up.
        // Otherwise the difference becomes balanceDelta, so going from 100 to 150 shows 100
        // climbing to 150.
        if (newBalance < 0L) {
            balance = -newBalance;
            balanceDelta = 0L;
            return;
        }
        balanceDelta = newBalance - balance;
        balance = newBalance;
    }

    public static void showBuyPoints() {
        // Dialog type 18, where OK runs BuyPointsAction.
        Action[] actions;
        (actions = new Action[2])[0] = new BuyPointsAction();
        actions[1] = cancelAction;
        showDialog(new StringBuffer(String.valueOf(Texts.get().buyPointsPrompt)).append(" Ken").append(". ")
                .append(Texts.get().costNotice).toString(), new String[]{Texts.get().okText, Texts.get().cancelText},
                actions, 18);
    }

    public static void sendFollowChanges() {
        try {
            // Does nothing when no changes are pending. Ids and flags are parsed and sent
            // together, and the lists are cleared only after updateFollows returns. A parse
            // failure closes finished dialogs and shows the exception text, leaving both lists
            // unchanged.
            if (pendingIds != null && pendingIds.size() > 0) {
                openLoadingDialog(false, true);
                long[] ids = new long[pendingIds.size()];
                byte[] flags = new byte[pendingFlags.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = Long.parseLong((String) pendingIds.get(i));
                    flags[i] = Byte.parseByte((String) pendingFlags.get(i));
                }
                Client.getInstance().updateFollows(ids, flags);
                pendingIds.clear();
                pendingFlags.clear();
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            closeFinishedDialogs();
            showMessage(e.toString());
            return;
        }
    }

    public static void buildSettingItems() {
        // Rebuilt only when a group and a non-empty name list exist, each item getting a
        // SettingAction with its index. Otherwise the previous items stay.
        if (Globals.settingGroup != null && Globals.settingNames != null && Globals.settingNames.length > 0) {
            settingItems = new SettingItem[Globals.settingNames.length];
            for (int i = 0; i < Globals.settingNames.length; i++) {
                settingItems[i] = new SettingItem(Globals.settingNames[i], new SettingAction(i));
            }
            return;
        }
    }

    public static void showEggGame() {
        // The egg game screen is kept between visits and shown without destroying the current
        // screen.
        if (eggGameScreen == null) {
            eggGameScreen = new EggGameScreen();
        }
        setCurrentScreen(eggGameScreen, false);
    }

    /**
     * Returns to the tab bar and destroys the egg game after the tabs are reloaded.
     */
    public static void closeEggGame() {
        // tabScreen must exist. It becomes current again, destroying the current screen, and
        // reloads its tabs before the egg game reference is dropped.
        setCurrentScreen(tabScreen, true);
        tabScreen.reloadTabs();
        if (eggGameScreen != null) {
            eggGameScreen.destroy();
            eggGameScreen = null;
        }
    }

    // a pending opposite change for the same id cancels out
    public static void follow(long id) {
        // A follow after a pending unfollow of the same id ("1") removes that entry, so nothing is
        // sent. A repeated follow finds its own "0" entry and adds nothing. A "0" entry is added
        // only when the id is absent.
        String key = String.valueOf(id);
        int found = 0;
        try {
            for (int i = 0; i < pendingIds.size(); i++) {
                if (((String) pendingIds.get(i)).equals(key)) {
                    found = 1;
                    if (((String) pendingFlags.get(i)).equals("1")) {
                        pendingIds.remove(i);
                        pendingFlags.remove(i);
                    }
                    break;
                }
            }
        } catch (Exception e) {}
        if (found == 0) {
            pendingIds.add(key);
            pendingFlags.add("0");
        }
    }

    public static void unfollow(long id) {
        // Mirror image of follow: a pending "0" is cancelled, a pending "1" is left alone, and an
        // absent id gets a "1" entry.
        String key = String.valueOf(id);
        int found = 0;
        try {
            for (int i = 0; i < pendingIds.size(); i++) {
                if (((String) pendingIds.get(i)).equals(key)) {
                    found = 1;
                    if (((String) pendingFlags.get(i)).equals("0")) {
                        pendingIds.remove(i);
                        pendingFlags.remove(i);
                    }
                    break;
                }
            }
        } catch (Exception e) {}
        if (found == 0) {
            pendingIds.add(key);
            pendingFlags.add("1");
        }
    }

    public static void addBonusPoints() {
        // Adds 10 points, saves them and drops a "+10" egg.
        pointsTotal += 10;
        Settings.getInstance().savePoints();
        showBonus("+10");
    }

    public static void showConfirm(String message) {
        // Finished dialogs are closed before the confirm dialog opens; a null message uses
        // confirmPrompt.
        closeFinishedDialogs();
        Action[] actions;
        (actions = new Action[2])[0] = new ConfirmAction();
        actions[1] = cancelAction;
        showDialog(message == null ? Texts.get().confirmPrompt : message,
                new String[]{Texts.get().agreeText, Texts.get().declineText}, actions, 1);
    }

    protected final void sizeChanged(int width, int height) {
        // Unchanged sizes are ignored. Otherwise the sizes are taken from getWidth and getHeight,
        // and a new empty back buffer replaces the old one. Each existing screen listed then gets
        // onSizeChanged, with the tab bar last, and requestRepaint marks the top layer to be drawn
        // again.
        if (width == canvasWidth && height == canvasHeight) {
            return;
        }
        System.out.println("Size Changeddddddddddddddddddddddddddddddddddddddddddddddddddddddd");
        super.sizeChanged(width, height);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        int newWidth = canvasWidth;
        int newHeight = canvasHeight;
        backGraphics = (backBuffer = Image.createImage(canvasWidth, canvasHeight)).getGraphics();
        if (loginScreen != null) {
            loginScreen.onSizeChanged(newWidth, newHeight);
        }
        if (olaListBase != null) {
            olaListBase.onSizeChanged(newWidth, newHeight);
        }
        if (yahooListBase != null) {
            yahooListBase.onSizeChanged(newWidth, newHeight);
        }
        if (chatWindowScreen != null) {
            chatWindowScreen.onSizeChanged(newWidth, newHeight);
        }
        if (chatListScreen != null) {
            chatListScreen.onSizeChanged(newWidth, newHeight);
        }
        if (publicRoomScreen != null) {
            publicRoomScreen.onSizeChanged(newWidth, newHeight);
        }
        if (profileScreen != null) {
            profileScreen.onSizeChanged(newWidth, newHeight);
        }
        if (mediaScreen != null) {
            mediaScreen.onSizeChanged(newWidth, newHeight);
        }
        if (photoViewer != null) {
            photoViewer.onSizeChanged(newWidth, newHeight);
        }
        if (photoBoxScreen != null) {
            photoBoxScreen.onSizeChanged(newWidth, newHeight);
        }
        if (gameBoxScreen != null) {
            gameBoxScreen.onSizeChanged(newWidth, newHeight);
        }
        if (meScreen != null) {
            meScreen.onSizeChanged(newWidth, newHeight);
        }
        if (extraScreen != null) {
            extraScreen.onSizeChanged(newWidth, newHeight);
        }
        if (browserScreen != null) {
            browserScreen.onSizeChanged(newWidth, newHeight);
        }
        if (gameListScreen != null) {
            gameListScreen.onSizeChanged(newWidth, newHeight);
        }
        if (avatarShopScreen != null) {
            avatarShopScreen.onSizeChanged(newWidth, newHeight);
        }
        if (avatarOwnerScreen != null) {
            avatarOwnerScreen.onSizeChanged(newWidth, newHeight);
        }
        if (tabScreen != null) {
            tabScreen.onSizeChanged(newWidth, newHeight);
        }
        requestRepaint();
    }

    public static void drawDecorations(Graphics graphics, int bottomOffset) {
        if (teddyImage != null) {
            // The image is placed by its bottom-right corner, just above the soft keys and
            // bottomOffset.
            graphics.drawImage(teddyImage, canvasWidth, canvasHeight - BaseScreen.softkeyHeight - bottomOffset, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (santaImage != null) {
            // santaImage is drawn at the top-left corner.
            graphics.drawImage(santaImage, 0, 0, 0);
        }
    }

    public static void drawSnow(Graphics graphics, int x, int y, int width) {
        // The image's right edge is at x + width, with its top four pixels above y.
        if (snowImage != null) {
            graphics.drawImage(snowImage, x + width, y - 4, Graphics.TOP | Graphics.RIGHT);
        }
    }

    public static void showUpdatePrompt(String message) {
        // A null message falls back to updatePrompt, and the cancel button runs ExitCounterAction
        // rather than cancelAction.
        if (message == null) {
            message = Texts.get().updatePrompt;
        }
        Action[] actions;
        (actions = new Action[2])[0] = new UpdateAction();
        actions[1] = new ExitCounterAction();
        showDialog(message, new String[]{Texts.get().updateText, Texts.get().cancelText}, actions, 1);
    }

    static BaseScreen getScreen() {
        // Package-level twin of getCurrentScreen.
        return currentScreen;
    }

    static void showConnectionLost() {
        // The top dialog is closed first, then a one-button reconnect dialog opens.
        ReconnectAction action = new ReconnectAction();
        closeDialog();
        showSingleButtonDialog(Texts.get().connectionLostText, Texts.get().reconnectText, action, 1);
    }

    static void loadUrl(String url) {
        new UrlLoader(url).start();
    }

    static void runLinkActionDirect(LinkAction link, Displayable displayable) {
        // Runs a link without the price check in runLinkAction.
        performLinkAction(link, displayable);
    }
}
