package unnamed;

/**
 * Builds the shown text of a post or message, and keeps the group list of the service.
 */
final class MessageBuilder {
    // the groups a user may join or leave, as the service last sent them
    static String[] groups;

    /**
     * The author is left out of the user's own posts; an attachment is shown in brackets and
     * withTime puts the hour and minute in front. base, when given, is put first.
     */
    static Object build(Object base, String author, String text, String attachment, long time, boolean own,
            boolean withTime) {
        StringBuffer body = new StringBuffer();
        if (base != null) {
            body.append(base).append(' ');
        }
        if (withTime) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(new java.util.Date(time));
            body.append(calendar.get(java.util.Calendar.HOUR_OF_DAY)).append(':');
            int minute = calendar.get(java.util.Calendar.MINUTE);
            body.append(minute < 10 ? "0" : "").append(minute).append(' ');
        }
        if (!own) {
            body.append(author).append(": ");
        }
        body.append(text);
        if (attachment != null && attachment.length() > 0) {
            body.append(" [").append(attachment).append(']');
        }
        return body.toString();
    }
}
