package unnamed;

/**
 * A message link's text message was sent.
 */
final class SmsSentAction implements Action {
    public final void perform() {
        MainCanvas.closeFinishedDialogs();
        MainCanvas.showMessage(Texts.get().sentText);
    }
}
