package unnamed;

/**
 * What a button, menu entry or dialog choice does when it is chosen.
 */
public interface Action {
    void perform();
}
