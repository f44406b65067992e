package unnamed;

/**
 * Follows the text of an input of dialogs 4 and 16; dialog 16 shows in its item how many
 * characters are left.
 */
final class ItemHandler17 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler17(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        if (this.screen.menuType == 16 && OptionMenuScreen.firstItem != null) {
            InputField input = MainCanvas.inputField;
            OptionMenuScreen.firstItem.label = Texts.get().infoText + ": " + (input.getMaxLength() - input.getText().length());
        }
    }
}
