package unnamed;

/**
 * A photo, video, sound or shop item the service offers; mediaType 1 photo, 2 video, 3 sound.
 */
public final class MediaItem extends Entry {
    String url = "";
    String title = "";
    int size;
    String mediaId = "";
    int mediaType = 1;
    int price;

    public String getName() {
        return title;
    }

    String getInfo() {
        return price > 0 ? MainCanvas.formatNumber(price) + " Ken" : size > 0 ? size / 1024 + " KB" : "";
    }

    /**
     * Items sent as fields id, type, title, url, size, price from index from on.
     */
    static MediaItem[] parse(String[] f, int from) {
        MediaItem[] items = new MediaItem[(f.length - from) / 6];
        for (int i = 0; i < items.length; i++) {
            int at = from + 6 * i;
            MediaItem item = new MediaItem();
            item.mediaId = f[at];
            item.id = f[at];
            item.mediaType = Integer.parseInt(f[at + 1]);
            item.title = f[at + 2];
            item.url = f[at + 3];
            item.size = Integer.parseInt(f[at + 4]);
            item.price = Integer.parseInt(f[at + 5]);
            items[i] = item;
        }
        return items;
    }
}
