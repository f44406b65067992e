package unnamed;

/**
 * Explains the egg game; the pointing hand goes away afterwards.
 */
final class HintButtonAction implements Action {
    HintButtonAction(EggGameScreen screen) {
    }

    public final void perform() {
        if (EggGameScreen.isHintShown()) {
            EggGameScreen.disableHint(true);
        }
        MainCanvas.showMessage(Texts.get().eggHintText);
    }
}
