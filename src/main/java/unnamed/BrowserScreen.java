package unnamed;

/**
 * The browser tab: a list of links from the service, or the posts of an RSS feed. A link opens
 * in the phone's browser, or is a feed (rss://feed); a post runs the link it holds. The feed can
 * be shared, posted on the user's page, or taken as the user's status.
 */
public final class BrowserScreen extends BaseScreen {
    private static final int OPEN = 0, HOME = 1, SHARE = 2, COPY = 3, STATUS = 4, CLOSE = 5;
    private final EntryList items;

    public BrowserScreen() {
        title = Texts.get().browserTitle;
        items = addList(null, OPEN);
        addMenu(Texts.get().select, OPEN);
        addMenu(Texts.get().homeText, HOME);
        addMenu(Texts.get().rssPromptTitle, SHARE);
        addMenu(Texts.get().rssCopyTitle, COPY);
        addMenu(Texts.get().rssOpenTitle, STATUS);
        addMenu(Texts.get().closeLabel, CLOSE);
    }

    public void showLinks(String title, String[] names, String[] urls, int selected) {
        this.title = title;
        Entry[] links = new Entry[names.length];
        for (int i = 0; i < links.length; i++) {
            links[i] = new Entry();
            links[i].name = names[i];
            links[i].id = urls[i];
        }
        items.setItems(links);
        items.setCursor(selected);
        invalidate();
    }

    public void loadHome() {
        Client.getInstance().send("LINKS", "home");
    }

    public void showPosts(Post[] posts) {
        title = Settings.rssUrl;
        items.setItems(posts);
        items.setCursor(0);
        invalidate();
    }

    void back() {
        MainCanvas.closeBrowser();
    }

    void runCommand(int command) {
        Entry item = items.getSelected();
        if (command == OPEN && item != null) {
            String text = item instanceof Post ? ((Post) item).text : item.getId();
            LinkAction link = LinkAction.find(text);
            if (link != null) {
                MainCanvas.runLinkAction(link, MainCanvas.getInstance(), true);
            } else if (!(item instanceof Post)) {
                MainCanvas.openUrl(text);
            }
        } else if (command == HOME) {
            loadHome();
        } else if (command == SHARE) {
            new RssShareAction(this).perform();
        } else if (command == COPY) {
            new RssCopyAction(this).perform();
        } else if (command == STATUS) {
            new RssOpenAction(this).perform();
        } else if (command == CLOSE) {
            MainCanvas.closeBrowser();
        }
    }
}
