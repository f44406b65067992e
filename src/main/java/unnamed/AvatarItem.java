package unnamed;

/**
 * An avatar the user owns; number is what AvatarPainter draws.
 */
public final class AvatarItem extends Buddy {
    // items sent as fields id, name
    static AvatarItem[] parse(String[] f) {
        AvatarItem[] items = new AvatarItem[f.length / 2];
        for (int i = 0; i < items.length; i++) {
            items[i] = new AvatarItem();
            items[i].id = f[2 * i];
            items[i].name = f[2 * i + 1];
            items[i].avatar = Integer.parseInt(f[2 * i]);
        }
        return items;
    }
}
