package unnamed;

/**
 * Chooses one of the settings the service offers.
 */
final class SettingAction implements Action {
    private final int index;

    SettingAction(int index) {
        this.index = index;
    }

    public final void perform() {
        MainCanvas.showCancelableLoading();
        Client.getInstance().send("SETTING", new String[]{String.valueOf(Globals.settingGroup), String.valueOf(this.index)}, null);
    }
}
