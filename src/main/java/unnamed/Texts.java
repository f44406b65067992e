/*
 * Holds every user-facing string as a field of one shared instance, filled in the constructor in
 * one of two languages. get creates the instance lazily from the stored language, and setLanguage
 * replaces it, so a caller that kept an older Texts keeps the older language. The private helper t
 * picks one of two literals from the english flag, which the constructor sets before any other
 * assignment; arrays are chosen on the same flag directly. notice turns a service code into
 * display text through a flat array of code and text pairs.
 */
package unnamed;

/**
 * The texts shown to the user, in Vietnamese (language 0) and English (language 1). The numbered
 * texts are summed by MainCanvas.computeTextLength only.
 */
public final class Texts {
    /**
     * Null until the first get or setLanguage; each setLanguage call builds a new instance.
     */
    private static Texts instance;
    /**
     * Starts at 0, so a first get with no setLanguage builds the Vietnamese texts.
     */
    private static int language;
    /**
     * The constructor assigns none of these numbered fields, so each stays an empty string in both
     * languages.
     */
    public String text001 = "", text003 = "", text004 = "", text005 = "", text006 = "", text007 = "", text008 = "", text010 = "";
    public String text011 = "", text013 = "", text014 = "", text015 = "", text016 = "", text017 = "", text018 = "", text020 = "";
    public String text021 = "", text022 = "", text023 = "", text024 = "", text026 = "", text027 = "", text028 = "", text029 = "";
    public String text030 = "", text032 = "", text033 = "", text034 = "", text035 = "", text036 = "", text037 = "", text038 = "";
    public String text039 = "", text040 = "", text041 = "", text042 = "", text043 = "", text044 = "", text046 = "", text047 = "";
    public String text048 = "", text049 = "", text050 = "", text051 = "", text052 = "", text053 = "", text054 = "", text055 = "";
    public String text056 = "", text057 = "", text058 = "", text059 = "", text060 = "", text061 = "", text062 = "", text063 = "";
    public String text065 = "", text066 = "", text067 = "", text068 = "", text069 = "", text070 = "", text071 = "", text072 = "";
    public String text073 = "", text074 = "", text075 = "", text082 = "", text083 = "", text084 = "", text085 = "", text086 = "";
    public String text087 = "", text088 = "", text089 = "", text090 = "", text091 = "", text092 = "", text093 = "", text094 = "";
    public String text095 = "", text096 = "", text097 = "", text099 = "", text100 = "", text101 = "", text102 = "", text103 = "";
    public String text104 = "", text105 = "", text106 = "", text107 = "", text108 = "", text109 = "", text110 = "", text111 = "";
    public String text112 = "", text113 = "", text114 = "", text115 = "", text116 = "", text117 = "", text118 = "", text119 = "";
    public String text120 = "", text121 = "", text122 = "", text123 = "", text124 = "", text125 = "", text126 = "", text127 = "";
    public String text128 = "", text129 = "", text130 = "", text131 = "", text132 = "", text133 = "", text134 = "", text135 = "";
    public String text136 = "", text137 = "", text138 = "", text140 = "", text141 = "", text142 = "", text143 = "", text144 = "";
    public String text146 = "", text147 = "", text148 = "", text149 = "", text150 = "", text151 = "", text152 = "", text153 = "";
    public String text154 = "", text155 = "", text156 = "", text157 = "", text158 = "", text159 = "", text160 = "", text161 = "";
    public String text162 = "", text163 = "", text164 = "", text165 = "", text166 = "", text167 = "", text168 = "", text169 = "";
    public String text170 = "", text171 = "", text172 = "", text173 = "", text174 = "", text175 = "", text177 = "", text178 = "";
    public String text179 = "", text180 = "", text181 = "", text182 = "", text183 = "", text184 = "", text185 = "", text186 = "";
    public String text187 = "", text188 = "", text189 = "", text190 = "", text191 = "", text192 = "", text193 = "", text194 = "";
    public String text196 = "", text197 = "", text198 = "", text199 = "", text200 = "", text201 = "", text202 = "", text203 = "";
    public String text204 = "", text205 = "", text206 = "", text207 = "", text208 = "", text209 = "", text210 = "", text211 = "";
    public String text212 = "", text213 = "", text214 = "", text215 = "", text216 = "", text217 = "", text218 = "", text219 = "";
    public String text220 = "", text221 = "", text222 = "", text223 = "", text224 = "", text225 = "", text226 = "", text227 = "";
    public String text228 = "", text229 = "", text230 = "", text231 = "", text232 = "", text233 = "", text234 = "", text235 = "";
    public String text236 = "", text238 = "", text239 = "", text240 = "", text241 = "", text242 = "", text243 = "", text244 = "";
    public String text245 = "", text246 = "", text247 = "", text248 = "", text249 = "", text250 = "", text251 = "", text252 = "";
    public String text253 = "", text254 = "", text255 = "", text256 = "", text258 = "", text259 = "", text261 = "", text262 = "";
    public String text263 = "", text264 = "", text265 = "", text266 = "", text267 = "", text268 = "", text269 = "", text270 = "";
    public String text271 = "", text272 = "", text273 = "", text274 = "", text275 = "", text276 = "", text277 = "", text278 = "";
    public String text279 = "", text280 = "", text281 = "", text282 = "", text283 = "", text284 = "", text285 = "", text286 = "";
    public String text287 = "", text288 = "", text289 = "", text290 = "", text291 = "", text292 = "", text293 = "", text294 = "";
    public String text295 = "", text296 = "", text297 = "", text298 = "", text299 = "", text300 = "", text301 = "", text303 = "";
    public String text304 = "", text305 = "", text306 = "", text307 = "", text308 = "", text309 = "", text310 = "", text312 = "";
    public String text313 = "", text314 = "", text316 = "", text317 = "", text318 = "", text319 = "", text320 = "", text321 = "";
    public String text322 = "", text323 = "", text324 = "", text325 = "", text326 = "", text327 = "", text328 = "", text329 = "";
    public String text330 = "", text331 = "", text332 = "", text333 = "", text334 = "", text335 = "", text336 = "", text337 = "";
    public String text338 = "", text339 = "", text340 = "", text341 = "", text342 = "", text343 = "", text344 = "", text345 = "";
    public String text346 = "", text347 = "", text348 = "", text349 = "", text350 = "", text351 = "", text352 = "", text353 = "";
    public String text354 = "", text355 = "", text356 = "", text357 = "", text358 = "", text359 = "", text360 = "", text361 = "";
    public String text362 = "", text363 = "", text364 = "", text365 = "", text366 = "", text367 = "", text368 = "", text369 = "";
    public String text370 = "", text371 = "", text372 = "", text373 = "", text374 = "", text375 = "", text376 = "", text377 = "";
    public String text378 = "", text379 = "", text380 = "", text381 = "", text382 = "", text383 = "", text384 = "", text385 = "";
    public String text386 = "", text387 = "", text388 = "", text389 = "", text390 = "", text391 = "", text392 = "", text393 = "";
    public String text394 = "", text395 = "", text396 = "", text397 = "", text398 = "", text399 = "", text400 = "", text401 = "";
    public String text402 = "", text403 = "", text404 = "", text405 = "", text406 = "", text408 = "", text409 = "", text410 = "";
    public String text411 = "", text412 = "", text413 = "", text414 = "", text415 = "", text416 = "", text417 = "", text418 = "";
    public String text419 = "", text420 = "", text422 = "", text423 = "", text424 = "", text425 = "", text426 = "", text427 = "";
    public String text428 = "", text429 = "", text430 = "", text431 = "", text432 = "", text433 = "", text434 = "", text435 = "";
    public String text436 = "", text437 = "", text438 = "", text439 = "", text440 = "", text441 = "", text442 = "", text443 = "";
    public String text444 = "", text445 = "", text446 = "", text447 = "", text448 = "", text449 = "", text450 = "", text451 = "";
    public String text452 = "", text453 = "", text454 = "", text455 = "", text456 = "", text457 = "", text458 = "", text459 = "";
    public String text460 = "", text461 = "", text462 = "", text463 = "", text464 = "", text465 = "", text466 = "", text467 = "";
    public String text468 = "", text469 = "", text470 = "", text471 = "", text472 = "", text473 = "", text474 = "", text475 = "";
    public String text476 = "", text477 = "", text478 = "", text479 = "", text480 = "", text481 = "", text482 = "", text483 = "";
    public String text484 = "", text485 = "", text486 = "", text487 = "", text488 = "", text489 = "", text490 = "", text491 = "";
    public String text492 = "", text493 = "", text494 = "", text496 = "", text497 = "", text498 = "", text499 = "", text500 = "";
    public String text501 = "", text505 = "", text506 = "", text507 = "", text508 = "", text509 = "", text510 = "", text511 = "";
    public String text512 = "", text513 = "", text514 = "", text515 = "", text516 = "", text517 = "", text518 = "", text519 = "";
    public String text520 = "", text521 = "", text522 = "", text523 = "", text524 = "", text525 = "", text526 = "", text527 = "";
    public String text528 = "", text529 = "", text530 = "", text531 = "", text532 = "", text533 = "", text534 = "", text535 = "";
    public String text536 = "", text537 = "", text538 = "", text539 = "", text540 = "", text541 = "", text542 = "", text543 = "";
    public String text544 = "", text545 = "", text546 = "", text547 = "", text548 = "", text549 = "", text550 = "", text551 = "";
    public String text552 = "", text553 = "", text554 = "", text555 = "", text558 = "", text559 = "", text560 = "", text561 = "";
    public String text562 = "", text563 = "", text564 = "", text565 = "", text566 = "", text567 = "", text568 = "", text569 = "";
    public String text570 = "", text571 = "", text572 = "", text573 = "", text574 = "", text575 = "", text576 = "", text577 = "";
    public String text578 = "", text579 = "", text580 = "", text581 = "", text582 = "", text583 = "", text584 = "", text585 = "";
    public String text586 = "", text587 = "", text588 = "", text589 = "", text590 = "", text591 = "", text592 = "", text593 = "";
    public String text594 = "", text595 = "", text596 = "", text597 = "", text598 = "", text599 = "", text600 = "", text601 = "";
    public String text602 = "", text604 = "", text605 = "", text606 = "", text607 = "", text608 = "", text609 = "", text610 = "";
    public String text611 = "", text612 = "", text613 = "", text614 = "", text615 = "", text616 = "", text618 = "", text620 = "";
    public String text621 = "", text622 = "", text623 = "", text624 = "", text625 = "", text626 = "", text627 = "", text628 = "";
    public String text629 = "", text630 = "", text631 = "", text632 = "", text633 = "", text634 = "", text635 = "", text636 = "";
    public String text637 = "";
    /**
     * Unlike the numbered fields, these have no initial value, and the constructor assigns every
     * one of them from a Vietnamese and English pair.
     */
    public String okText, quitText, reconnectText, declineText, cancelText, stayText, gameBoxTitle, loadingText,
            olaListTitle, chatsTitle, chatWindowTitle, publicRoomTitle, yahooListTitle, photoBoxTitle, quitPrompt,
            connectionLostText, profileTitle, sentText, inputTitle, callPrompt, viewImageTitle, mediaTitle,
            invitedText, challengedText, meScreenTitle, updatePrompt, pricePrefix, browserTitle, joinPrompt, agreeText,
            confirmPrompt, avatarShopTitle, avatarOwnerTitle, buyPointsPrompt, costNotice, leavePrompt, updateText;
    /**
     * Four names in the same order in both languages, so an index names the same game whichever
     * language is loaded.
     */
    public String[] gameNames;
    /**
     * Some of these hold the same words as another field, such as confirm and confirmLabel, exit
     * and exitButton, newPasswordLabel and newPasswordHint, or helpLabel and sendLabel; each is
     * still its own field, so changing one changes no other.
     */
    public String accessDenied, addBonus, alertTitle, allCracked, amountLabel, back, groupLabel,
            browserOrToggle, browserPrompt, closeLabel, confirm, confirmLabel, confirmQuestion, crackLabel,
            eggFound, exit, exitButton, newPasswordLabel, repeatPasswordLabel, fileAccessError, fileError,
            fileName, fileNotSaved, fileSaved, fileTooLarge, helpLabel, hintButton, oldPasswordHint,
            newPasswordHint, repeatPasswordHint, infoText, inviteLabel, menuButton, buyKenLabel,
            transferKenLabel, enterCodeLabel, showBalanceLabel, noEggs, outOfMemory, savePasswordLabel,
            passwordLabel, platformError, pleaseWait, pointsLabel, rewardLabel, rewardMessage, root,
            rssCopyLabel, rssCopyTitle, rssOpenLabel, rssOpenTitle, rssPromptTitle, sendLabel, save, select,
            moveToGroupLabel;
    /**
     * wrongLoginText also serves as the text of the "password" notice, because the notices array
     * takes its value when the constructor builds it.
     */
    public String menuText, tabsText, appTitle, userLabel, loginText, savedLoginText, emptyFieldText, wrongLoginText,
            optionsText, infoTitle, helpText, logoutText, addContactText, buyText, callText, challengeText, closeAllText,
            closeChatText, deleteText, eggGameText, eggHintText, fileSentText, followText, fontText, gameInviteText,
            homeText, inviteText, joinRoomText, languageText, leaveRoomText, mainMenuText, memoryText, moreText,
            newPostText, nextText, openLinkText, phoneText, playText, previousText, refreshText, replyText,
            reportSentText, reportText, sayText, sendChatText, smsText, themeText, tickFirstText, unfollowText, useText,
            vipText, volumeText, websiteText;
    // the on/off settings of the options form, and the font sizes
    public String[] optionNames, fontSizes;
    // what the service's notice codes mean: code, text, code, text...
    private String[] notices;
    /**
     * These are assigned at the end of the constructor after notices, and none of them appears in
     * it.
     */
    public String myFilesText, sendFileText;
    public String vipGroupsText, leaveBySmsText;

    /**
     * Read by t on every call; the constructor sets it before anything else.
     */
    private final boolean english;
    public String changePasswordText, passwordMismatchText;

    /**
     * The first call builds the instance from the stored language; later calls return that same
     * object until setLanguage replaces it.
     */
    public static Texts get() {
        if (instance == null) {
            setLanguage(language);
        }
        return instance;
    }

    public static int getLanguage() {
        return language;
    }

    /**
     * Only 1 selects English; 0 and any other value give Vietnamese, while getLanguage still
     * returns the value as passed. Example: setLanguage(2) builds Vietnamese texts, and
     * getLanguage() then returns 2.
     */
    public static void setLanguage(int language) {
        Texts.language = language;
        instance = new Texts(language == 1);
    }

    // the text of a notice code of the service; an unknown code is shown as it is
    public String notice(String code) {
        // Codes sit at even indexes with their texts right after, and the search stops at the
        // first equal code. Example: with English loaded, notice("full") returns "The room is
        // full." and notice("busy") returns "busy"; a null code matches nothing and comes back as
        // null.
        for (int i = 0; i < notices.length; i += 2) {
            if (notices[i].equals(code)) {
                return notices[i + 1];
            }
        }
        return code;
    }

    /**
     * Both literals are evaluated for every call, and the flag alone decides which one is
     * returned.
     */
    private String t(String vietnamese, String english) {
        return this.english ? english : vietnamese;
    }

    private Texts(boolean english) {
        // This must come before every t call: until it runs the flag is false, so t would return
        // Vietnamese even for an English instance.
        this.english = english;
        // okText and agreeText share the same Vietnamese words but differ in English, OK against
        // Agree.
        okText = t("Đồng ý", "OK");
        quitText = t("Thoát", "Quit");
        reconnectText = t("Kết nối lại", "Reconnect");
        declineText = t("Từ chối", "Decline");
        cancelText = t("Hủy", "Cancel");
        stayText = t("Ở lại", "Stay");
        gameBoxTitle = t("Trò chơi", "Games");
        loadingText = t("Đang tải...", "Loading...");
        olaListTitle = t("Bạn bè", "Friends");
        chatsTitle = t("Đang chat", "Chats");
        chatWindowTitle = t("Cửa sổ chat", "Chat");
        publicRoomTitle = t("Phòng chat", "Rooms");
        yahooListTitle = t("Tài khoản 2", "Account 2");
        photoBoxTitle = t("Hộp ảnh", "Photo box");
        quitPrompt = t("Bạn muốn thoát chương trình?", "Do you want to quit?");
        connectionLostText = t("Mất kết nối tới máy chủ.", "The connection to the server was lost.");
        profileTitle = t("Thông tin", "Profile");
        sentText = t("Đã gửi.", "Sent.");
        inputTitle = t("Nhập", "Input");
        callPrompt = t("Gọi số này?", "Call this number?");
        viewImageTitle = t("Xem ảnh", "Photo");
        mediaTitle = t("Tệp", "Media");
        // invitedText and challengedText are bare phrases that start in lower case in both
        // languages and contain no name or game.
        invitedText = t("mời bạn chơi", "invites you to play");
        challengedText = t("thách đấu bạn", "challenges you to");
        meScreenTitle = t("Trang cá nhân", "Me");
        updatePrompt = t("Đã có phiên bản mới. Cập nhật ngay?", "A new version is out. Update now?");
        // pricePrefix ends in a colon with no trailing space, unlike fileTooLarge, which ends in a
        // colon and a space.
        pricePrefix = t("Giá:", "Price:");
        browserTitle = t("Liên kết", "Links");
        joinPrompt = t("Tham gia nhóm", "Join group");
        agreeText = t("Đồng ý", "Agree");
        confirmPrompt = t("Bạn chắc chứ?", "Are you sure?");
        avatarShopTitle = t("Cửa hàng", "Avatar shop");
        avatarOwnerTitle = t("Avatar của tôi", "My avatars");
        buyPointsPrompt = t("Mua thêm", "Buy more");
        costNotice = t("Phí được trừ theo giá tin nhắn.", "The price of the message is charged.");
        leavePrompt = t("Rời nhóm", "Leave group");
        updateText = t("Cập nhật", "Update");
        // t takes single strings, so each array picks a whole literal array on the constructor's
        // flag, and only the chosen array is built.
        gameNames = english ? new String[]{"Caro", "Chess", "Cards", "Billiards"}
                : new String[]{"Cờ caro", "Cờ tướng", "Đánh bài", "Bi-a"};
        accessDenied = t("Không được phép truy cập.", "Access denied.");
        // The amount, 200, is fixed inside the text in both languages, not computed.
        addBonus = t("+200 trứng", "+200 eggs");
        alertTitle = t("Thông báo", "Notice");
        allCracked = t("Đã đập hết", "All cracked");
        amountLabel = t("Số", "Amount");
        back = t("Quay lại", "Back");
        groupLabel = t("Nhóm", "Group");
        // browserOrToggle asks the same question as browserPrompt and adds a sentence saying the
        // choice is remembered.
        browserOrToggle = t("Mở liên kết bằng trình duyệt? Lựa chọn sẽ được ghi nhớ.",
                "Open the link in the browser? Your choice is remembered.");
        browserPrompt = t("Mở liên kết bằng trình duyệt?", "Open the link in the browser?");
        closeLabel = t("Đóng", "Close");
        confirm = t("Xác nhận", "Confirm");
        confirmLabel = t("Xác nhận", "Confirm");
        confirmQuestion = t("Gửi tệp này?", "Send this file?");
        crackLabel = t("Đập trứng", "Crack");
        eggFound = t("Bạn nhận được", "You found");
        exit = t("Thoát", "Exit");
        exitButton = t("Thoát", "Exit");
        newPasswordLabel = t("Mật khẩu mới", "New password");
        repeatPasswordLabel = t("Nhập lại", "Repeat");
        fileAccessError = t("Không đọc được tệp.", "The file cannot be read.");
        fileError = t("Lỗi tệp.", "File error.");
        fileName = t("Tên tệp", "File name");
        fileNotSaved = t("Không lưu được tệp.", "The file was not saved.");
        fileSaved = t("Đã lưu tệp.", "The file was saved.");
        fileTooLarge = t("Tệp quá lớn: ", "The file is too large: ");
        // helpLabel holds the words for sending, identical to sendLabel.
        helpLabel = t("Gửi", "Send");
        hintButton = t("Gợi ý", "Hint");
        oldPasswordHint = t("Mật khẩu cũ", "Old password");
        newPasswordHint = t("Mật khẩu mới", "New password");
        repeatPasswordHint = t("Nhập lại mật khẩu", "Repeat the password");
        infoText = t("Còn lại", "Left");
        // inviteLabel, rewardMessage and rssPromptTitle all read "Message" in English, but
        // inviteLabel has different Vietnamese words from the other two.
        inviteLabel = t("Lời mời", "Message");
        menuButton = t("Menu", "Menu");
        buyKenLabel = t("Mua Ken", "Buy Ken");
        transferKenLabel = t("Chuyển Ken", "Transfer Ken");
        enterCodeLabel = t("Nhập mã", "Enter a code");
        showBalanceLabel = t("Xem số dư", "Balance");
        noEggs = t("Chưa có trứng", "No eggs yet");
        outOfMemory = t("Không đủ bộ nhớ.", "Out of memory.");
        savePasswordLabel = t("Lưu mật khẩu", "Save password");
        passwordLabel = t("Mật khẩu", "Password");
        platformError = t("Máy không hỗ trợ.", "The phone cannot do this.");
        pleaseWait = t("Xin chờ...", "Please wait...");
        pointsLabel = t("Trứng", "Eggs");
        rewardLabel = t("Phần thưởng:", "Reward:");
        rewardMessage = t("Lời nhắn", "Message");
        root = t("Thư mục gốc", "Root");
        rssCopyLabel = t("Đăng", "Post");
        rssCopyTitle = t("Đăng lên trang cá nhân", "Post on your page");
        rssOpenLabel = t("Lưu", "Save");
        rssOpenTitle = t("Trạng thái", "Status");
        rssPromptTitle = t("Lời nhắn", "Message");
        sendLabel = t("Gửi", "Send");
        save = t("Lưu", "Save");
        select = t("Chọn", "Select");
        moveToGroupLabel = t("Chuyển tới nhóm", "Move to group");
        menuText = t("Menu", "Menu");
        tabsText = t("Thẻ", "Tabs");
        appTitle = t("Tin nhắn", "Messenger");
        userLabel = t("Tên", "User");
        loginText = t("Đăng nhập", "Log in");
        savedLoginText = t("Tài khoản đã lưu", "Saved log-in");
        emptyFieldText = t("Hãy nhập tên và mật khẩu.", "Enter your name and password.");
        wrongLoginText = t("Sai tên hoặc mật khẩu.", "Wrong name or password.");
        optionsText = t("Cài đặt", "Options");
        infoTitle = t("Giới thiệu", "About");
        helpText = t("Trợ giúp", "Help");
        logoutText = t("Đăng xuất", "Log out");
        addContactText = t("Thêm bạn", "Add a contact");
        buyText = t("Mua", "Buy");
        callText = t("Gọi", "Call");
        challengeText = t("Thách đấu", "Challenge");
        closeAllText = t("Đóng tất cả", "Close all");
        closeChatText = t("Đóng chat", "Close chat");
        deleteText = t("Xóa", "Delete");
        eggGameText = t("Đập trứng", "Egg game");
        // The hint quotes the crack button by value, with the same words as crackLabel in both
        // languages, and its Vietnamese button name is also eggGameText's text.
        eggHintText = t("Chọn một quả trứng bằng phím trái, phải rồi bấm Đập trứng. Mỗi quả tốn một trứng.",
                "Pick an egg with left and right, then press Crack. Each egg costs one egg.");
        fileSentText = t("(đã gửi tệp)", "(file sent)");
        followText = t("Theo dõi", "Follow");
        fontText = t("Cỡ chữ", "Font size");
        gameInviteText = t("Mời chơi", "Invite to play");
        homeText = t("Trang chủ", "Home");
        inviteText = t("Mời bạn", "Invite");
        joinRoomText = t("Vào phòng", "Join");
        languageText = t("Ngôn ngữ", "Language");
        leaveRoomText = t("Ra khỏi phòng", "Leave the room");
        mainMenuText = t("Menu chính", "Main menu");
        memoryText = t("Bộ nhớ", "Memory");
        moreText = t("Thêm", "More");
        newPostText = t("Viết bài", "New post");
        nextText = t("Tiếp", "Next");
        openLinkText = t("Mở liên kết", "Open link");
        phoneText = t("Máy", "Phone");
        // A single label covers both playing and stopping.
        playText = t("Phát / Dừng", "Play / Stop");
        previousText = t("Trước", "Previous");
        refreshText = t("Làm mới", "Refresh");
        replyText = t("Trả lời", "Reply");
        reportSentText = t("Đã gửi báo cáo.", "The report was sent.");
        reportText = t("Báo lỗi", "Report");
        sayText = t("Nói", "Say");
        sendChatText = t("Gửi vào chat", "Send to a chat");
        smsText = t("Gửi SMS", "Send as SMS");
        themeText = t("Màu giao diện", "Theme colour");
        // Both languages name the * key, so the text is tied to that key.
        tickFirstText = t("Hãy đánh dấu bạn bè bằng phím *.", "Tick contacts with the * key first.");
        unfollowText = t("Bỏ theo dõi", "Unfollow");
        useText = t("Dùng", "Use");
        vipText = t("Thành viên VIP", "VIP member");
        volumeText = t("Âm lượng", "Volume");
        websiteText = t("Trang web", "Website");
        // Thirteen names in the same order in both arrays, so index i names the same option
        // whichever language is loaded.
        optionNames = english ? new String[]{"Sound", "Vibration", "Shake", "QWERTY keyboard", "Compact lists",
                "Status texts", "Reopen chats", "Away when paused", "Typing notices", "Offline contacts", "Avatars",
                "Night mode", "Promotions"}
                : new String[]{"Âm thanh", "Rung", "Lắc màn hình", "Bàn phím QWERTY", "Danh sách gọn", "Dòng trạng thái",
                "Mở lại chat", "Vắng mặt khi tạm dừng", "Báo đang gõ", "Bạn offline", "Avatar", "Chế độ đêm",
                "Khuyến mãi"};
        // Same order as TextDrawer's SIZES: 0 medium, 1 large, 2 small. TextDrawer picks its
        // normal font from setting 52 through "012".indexOf, so "2" gives small, and any value
        // other than "0", "1" or "2" gives -1, which is raised to 0, medium.
        fontSizes = english ? new String[]{"Medium", "Large", "Small"} : new String[]{"Vừa", "Lớn", "Nhỏ"};
        // Codes and texts alternate in nine pairs, so the length is even and notice never reads
        // past the end. The "password" entry reuses wrongLoginText assigned above; if that
        // assignment moved below this line, the entry would be null and notice("password") would
        // return null.
        notices = new String[]{"password", wrongLoginText,
                "offline", t("Không kết nối được máy chủ.", "The server cannot be reached."),
                "full", t("Phòng đã đầy.", "The room is full."),
                "balance", t("Không đủ Ken.", "Not enough Ken."),
                "unknown", t("Không tìm thấy.", "Not found."),
                "done", t("Xong.", "Done."),
                "code", t("Mã không đúng.", "The code is wrong."),
                // the answer to a game invite or challenge
                "accepted", t("Lời mời đã được nhận.", "The invite was accepted."),
                "declined", t("Lời mời bị từ chối.", "The invite was declined.")};
        // These are assigned after notices and none of them appears in it, so they can be
        // reordered among themselves without affecting notice.
        changePasswordText = t("Đổi mật khẩu", "Change password");
        passwordMismatchText = t("Hai mật khẩu mới không giống nhau.", "The two new passwords differ.");
        myFilesText = t("Tệp của tôi", "My files");
        sendFileText = t("Gửi tệp", "Send file");
        vipGroupsText = t("Nhóm VIP", "VIP groups");
        leaveBySmsText = t("Rời nhóm qua SMS", "Leave by SMS");
    }
}
