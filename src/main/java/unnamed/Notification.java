package unnamed;

/**
 * One message of the notification bar; iconId is the sender's avatar, 0 or less for none.
 */
final class Notification {
    final String text;
    final int iconId;

    Notification(String text, int iconId) {
        this.text = text;
        this.iconId = iconId;
    }
}
