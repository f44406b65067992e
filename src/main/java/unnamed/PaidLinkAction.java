package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Runs a link, a message link too, once its price is agreed to.
 */
final class PaidLinkAction implements Action {
    private final LinkAction link;
    private final Displayable previous;

    PaidLinkAction(LinkAction link, Displayable previous) {
        this.link = link;
        this.previous = previous;
    }

    public final void perform() {
        MainCanvas.closeDialog();
        MainCanvas.runLinkActionDirect(this.link, this.previous);
    }
}
