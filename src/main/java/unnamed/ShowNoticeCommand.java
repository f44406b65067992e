package unnamed;

final class ShowNoticeCommand implements Action
{

    public final void run()
    {
        // Key state is reset and screens cleared before the banner is shown, so the banner starts
        // from an empty screen stack.
        MainCanvas.chatWindowScreen.resetKeys();
        MainCanvas.clearScreens();
        MainCanvas.showBanner("a khoa pro ko e neu co hun kai di ");
    }

    ShowNoticeCommand(Context context, String message)
    {
        this.message = message;
    }

    private final String message;
}
