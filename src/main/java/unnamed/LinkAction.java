/*
 * Parses the text between braces into a type, a target and key=value pairs, and answers lookups on
 * those pairs with defaults: a missing title, text or recipient falls back to the target, a
 * missing body is empty, a missing id is 0 and a missing media type is 1.
 */
package unnamed;

/**
 * A link inside a message or post, written {type:target;key=value;...}. The keys are price,
 * title, body, to (recipient), id (entry id), media (media type), text and opts (options, split
 * on commas).
 */
public final class LinkAction {
    private final String type;
    private final String target;
    private final String[] keys;
    private final String[] values;

    private LinkAction(String link) {
        // For page:news;id=42;title, parts[0] gives type page and target news, the keys are id and
        // title, and the values are 42 and empty; a first part without a colon is all type with an
        // empty target.
        String[] parts = Settings.split(link, ';');
        int colon = parts[0].indexOf(':');
        type = colon < 0 ? parts[0] : parts[0].substring(0, colon);
        target = colon < 0 ? "" : parts[0].substring(colon + 1);
        keys = new String[parts.length - 1];
        values = new String[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            int equals = parts[i].indexOf('=');
            keys[i - 1] = equals < 0 ? parts[i] : parts[i].substring(0, equals);
            values[i - 1] = equals < 0 ? "" : parts[i].substring(equals + 1);
        }
    }

    // the first link in text, else a shared feed (rss://feed, as the share actions write it), or null
    static LinkAction find(String text) {
        int start = text == null ? -1 : text.indexOf('{');
        int end = start < 0 ? -1 : text.indexOf('}', start);
        int feed = end < 0 && text != null ? text.indexOf("rss://") + 6 : -1;
        if (feed > 5) {
            int stop = text.indexOf(' ', feed);
            // The feed name ends at the next space or at the end of the text, and it becomes the
            // target of a link of type rss.
            return new LinkAction("rss:" + text.substring(feed, stop < 0 ? text.length() : stop));
        }
        return end < 0 ? null : new LinkAction(text.substring(start + 1, end));
    }

    private String value(String key) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getPrice() {
        return value("price");
    }

    public String[] getOptions() {
        String options = value("opts");
        return options == null ? null : Settings.split(options, ',');
    }

    public String getPhone() {
        return target;
    }

    public long getEntryId() {
        String id = value("id");
        return id == null ? 0L : Long.parseLong(id);
    }

    public MediaItem getMedia() {
        MediaItem media = new MediaItem();
        media.mediaId = target;
        String kind = value("media");
        media.mediaType = kind == null ? 1 : Integer.parseInt(kind);
        return media;
    }

    public String getText() {
        String text = value("text");
        return text == null ? target : text;
    }

    public String getBody() {
        String body = value("body");
        return body == null ? "" : body;
    }

    public String getRecipient() {
        String to = value("to");
        return to == null ? target : to;
    }

    public String getTitle() {
        String title = value("title");
        return title == null ? target : title;
    }
}
