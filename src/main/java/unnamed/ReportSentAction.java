package unnamed;

/**
 * The report message to 8231 was sent.
 */
final class ReportSentAction implements Action {
    public final void perform() {
        MainCanvas.closeFinishedDialogs();
        MainCanvas.showMessage(Texts.get().reportSentText);
    }
}
