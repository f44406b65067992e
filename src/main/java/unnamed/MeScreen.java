/*
 * Shows a user's posts in a list and gives the lower part of the screen to the selected post's
 * wrapped text, and turns menu commands into service requests. update replaces the list, addPosts
 * puts new posts first and removeCurrent drops the selection, and each of them rewrites the title
 * as owner and count. Writing a post or a reply stores the answered post in the static replyTo
 * before the dialog opens, and post sends it with the text. Setting dirty makes the next show ask
 * the service for the page again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A user's "Me" page: the posts, newest first, with the selected post's whole text below. On the
 * user's own page (mode 0) posts can be written and deleted; other pages can be followed.
 */
public final class MeScreen extends BaseScreen {
    private static final int POST = 0, POST_DONE = 1, REPLY = 2, LINK = 3, DELETE = 4, FOLLOW = 5, UNFOLLOW = 6,
            SHARE = 7, CLOSE = 8;
    public String owner;
    public boolean dirty;
    int mode;
    long ownerId;
    private short count;
    private final EntryList posts;
    // the post a reply answers, 0 for a new post
    private static long replyTo;

    public MeScreen(String owner, boolean own, short count, Post[] posts) {
        this.posts = addList(null, LINK);
        // Frees three text lines under the list for the selected post's text, drawn by
        // drawContent.
        this.posts.height -= 3 * TextDrawer.normal.getHeight();
        addMenu(Texts.get().newPostText, POST);
        addMenu(Texts.get().replyText, REPLY);
        addMenu(Texts.get().openLinkText, LINK);
        addMenu(Texts.get().deleteText, DELETE);
        addMenu(Texts.get().followText, FOLLOW);
        addMenu(Texts.get().unfollowText, UNFOLLOW);
        addMenu(Texts.get().rssCopyTitle, SHARE);
        addMenu(Texts.get().closeLabel, CLOSE);
        update(owner, own, count, posts);
    }

    public void update(String owner, boolean own, short count, Post[] posts) {
        this.owner = owner;
        this.count = count;
        // Mode 0 is the own page, which allows DELETE; mode 1 allows FOLLOW and UNFOLLOW.
        mode = own ? 0 : 1;
        dirty = false;
        title = owner + " (" + count + ")";
        this.posts.setItems(posts);
        invalidate();
    }

    public void addPosts(Post[] more) {
        Entry[] shown = posts.getItems();
        Entry[] all = new Entry[shown.length + more.length];
        // New posts go first: with 2 shown and 3 more, the new ones take indices 0 to 2 and the
        // old ones 3 and 4.
        System.arraycopy(more, 0, all, 0, more.length);
        System.arraycopy(shown, 0, all, more.length, shown.length);
        posts.setItems(all);
        count += more.length;
        title = owner + " (" + count + ")";
        invalidate();
    }

    public void removeCurrent() {
        Entry current = posts.getSelected();
        Entry[] shown = posts.getItems();
        if (current == null) {
            return;
        }
        // Entries are matched by identity; the new array is one shorter, so the selection must be
        // one of the list's items.
        Entry[] rest = new Entry[shown.length - 1];
        for (int i = 0, j = 0; i < shown.length; i++) {
            if (shown[i] != current) {
                rest[j++] = shown[i];
            }
        }
        posts.setItems(rest);
        count--;
        title = owner + " (" + count + ")";
        invalidate();
    }

    /**
     * Opens the writing dialog with the text filled in, as a reply to the entry.
     */
    public static void reply(String text, long entryId) {
        // the text starts with "@" and the owner the link names, whose page the reply goes to
        final String owner = text.substring(1, text.indexOf(' '));
        // replyTo is static so that post, run later by the dialog's send action, sends this entry
        // id.
        replyTo = entryId;
        Action post = new Action() {
            public void perform() {
                post(owner);
            }
        };
        MainCanvas.showDialog(Texts.get().replyText, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                new Action[]{post, MainCanvas.cancelAction}, 14);
        // The field is filled only after showDialog, through setText, so its onChange also runs.
        MainCanvas.inputField.setText(text);
    }

    public void show() {
        if (dirty) {
            // dirty is cleared before the request so the reload is asked for once; the last
            // argument passes whether this is the own page.
            dirty = false;
            Client.getInstance().requestMeScreen(owner, 0, mode == 0);
        }
        super.show();
    }

    protected void drawContent(Graphics graphics) {
        Entry current = posts.getSelected();
        if (current == null) {
            return;
        }
        String[] lines = TextDrawer.wrapText(((Post) current).text, width - 8, TextDrawer.font);
        int y = posts.originY + posts.height + 2;
        graphics.setColor(0xeeeeee);
        graphics.fillRect(0, y, width, height - softkeyHeight - y);
        TextDrawer.normal.setColor(0);
        // Lines stop at the softkey area even if more text remains.
        for (int i = 0; i < lines.length && y < height - softkeyHeight; i++) {
            TextDrawer.normal.drawString(graphics, lines[i], 4, y + 1, 0);
            y += TextDrawer.normal.getHeight();
        }
    }

    // posts the dialog's text to the owner's page
    private static void post(String owner) {
        String text = MainCanvas.inputField.getText().trim();
        MainCanvas.closeDialog();
        // Empty or blank text just closes the dialog; otherwise the request carries the text, an
        // empty field, replyTo and the owner.
        if (text.length() > 0) {
            MainCanvas.showCancelableLoading();
            Client.getInstance().send("POST", new String[]{text, "", String.valueOf(replyTo), owner}, null);
        }
    }

    void back() {
        MainCanvas.closeMeScreen();
    }

    void runCommand(int command) {
        Post current = (Post) posts.getSelected();
        if (command == POST) {
            // A new post answers nothing, so replyTo is reset to 0.
            replyTo = 0L;
            MainCanvas.showDialog(Texts.get().newPostText, new String[]{Texts.get().sendLabel, Texts.get().cancelText},
                    new Action[]{new ScreenAction(this, POST_DONE), MainCanvas.cancelAction}, 14);
        } else if (command == POST_DONE) {
            post(owner);
        } else if (command == REPLY && current != null) {
            // A reply is written as a replyto link with the post's author and id, so it runs
            // through the same link handling as links in posts.
            LinkAction link = LinkAction.find("{replyto:" + current.author + ";id=" + current.postId + "}");
            MainCanvas.runLinkAction(link, MainCanvas.getInstance(), false);
        } else if (command == LINK && current != null) {
            LinkAction link = LinkAction.find(current.text);
            if (link != null) {
                MainCanvas.runLinkAction(link, MainCanvas.getInstance(), true);
            }
        } else if (command == DELETE && current != null && mode == 0) {
            MainCanvas.runLinkActionDirect(LinkAction.find("{delme:;id=" + current.postId + "}"), MainCanvas.getInstance());
        } else if ((command == FOLLOW || command == UNFOLLOW) && mode == 1) {
            if (command == FOLLOW) {
                MainCanvas.follow(ownerId);
            } else {
                MainCanvas.unfollow(ownerId);
            }
            // The follow change is sent right away.
            MainCanvas.sendFollowChanges();
        } else if (command == SHARE) {
            new ScoreShareAction(this).perform();
        } else if (command == CLOSE) {
            MainCanvas.closeMeScreen();
        }
    }
}
