package unnamed;

/**
 * Receives the soft-key commands of a dialog whose screenKind is 4.
 */
interface CommandHandler {
    void handleCommand(int command);
}
