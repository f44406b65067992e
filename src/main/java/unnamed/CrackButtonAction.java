package unnamed;

/**
 * Cracks the selected egg, once the last one has settled, and asks the service what is inside.
 */
final class CrackButtonAction implements Action {
    private final EggGameScreen screen;

    CrackButtonAction(EggGameScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        int[] eggs = EggGameScreen.getEggs(this.screen);
        int selected = EggGameScreen.getSelected(this.screen);
        if (eggs == null || eggs[selected] != 0 || EggGameScreen.getCracking(this.screen) > 0
                || EggGameScreen.getResultTimer(this.screen) > 0) {
            return;
        }
        EggGameScreen.clearResultReady(this.screen, true);
        EggGameScreen.clearCode(this.screen, null);
        EggGameScreen.clearTitle(this.screen, null);
        EggGameScreen.startCracking(this.screen, selected);
        Client.getInstance().send("CRACK", String.valueOf(selected));
    }
}
