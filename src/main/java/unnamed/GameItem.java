package unnamed;

/**
 * A game of the game box, opened by its link.
 */
public final class GameItem extends Entry {
    String url = "";

    // games sent as fields id, name, url from index from on
    static GameItem[] parse(String[] f, int from) {
        GameItem[] games = new GameItem[(f.length - from) / 3];
        for (int i = 0; i < games.length; i++) {
            int at = from + 3 * i;
            games[i] = new GameItem();
            games[i].id = f[at];
            games[i].name = f[at + 1];
            games[i].url = f[at + 2];
        }
        return games;
    }
}
