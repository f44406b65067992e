package unnamed;

/**
 * An entry of a "Me" page or of an RSS list. Its row shows the body MessageBuilder made.
 */
public final class Post extends Entry {
    long postId;
    String author = "";
    long time;
    String text = "";
    String attachment = "";
    Object body;

    public void setText(String text) {
        this.text = text;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getName() {
        return String.valueOf(body);
    }

    /**
     * Posts sent by the service as fields id, author, time, text, attachment, from index from on.
     */
    static Post[] parse(String[] f, int from) {
        Post[] posts = new Post[(f.length - from) / 5];
        for (int i = 0; i < posts.length; i++) {
            int at = from + 5 * i;
            Post post = new Post();
            post.postId = Long.parseLong(f[at]);
            post.id = f[at];
            post.setAuthor(f[at + 1]);
            post.setTime(Long.parseLong(f[at + 2]));
            post.setText(f[at + 3]);
            post.attachment = f[at + 4];
            post.setBody(MessageBuilder.build(null, post.author, post.text, post.attachment, post.time,
                    post.author.equalsIgnoreCase(MainCanvas.currentUser), false));
            posts[i] = post;
        }
        return posts;
    }
}
