package unnamed;

/**
 * The confirm button a loading dialog gets when it waits long: it keeps waiting, with the time
 * before the dialog gives up started again.
 */
final class ItemHandler24 implements Action {
    private final OptionMenuScreen screen;

    ItemHandler24(OptionMenuScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        this.screen.exitTimer = 600;
    }
}
