package unnamed;

/**
 * The OK button of the theme colour dialog (type 9): the colour picked is kept in setting 10.
 */
final class ActionThreeImpl implements Action {
    public final void perform() {
        Settings.values[10] = String.valueOf(MainCanvas.themeIndex);
        Settings.getInstance().save();
        MainCanvas.setThemeColor(MainCanvas.shades[MainCanvas.themeIndex]);
        MainCanvas.closeDialog();
    }
}
