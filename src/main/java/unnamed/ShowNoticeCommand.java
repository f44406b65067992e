/*
 * Action that resets MainCanvas key state, closes every open dialog, then displays its stored
 * message through showBonus.
 */
package unnamed;

final class ShowNoticeCommand implements Action
{

    public final void perform()
    {
        MainCanvas.resetKeyState();
        MainCanvas.closeAllDialogs();
        MainCanvas.showBonus(this.message);
    }

    ShowNoticeCommand(ExtraScreen context, String message)
    {
        this.message = message;
    }

    private final String message;
}
