package unnamed;

/**
 * A row of a list: a contact, a room, a group or an open chat. selected is its tick.
 */
public class Entry {
    public boolean selected;
    String id = "";
    String name = "";
    int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    // the second text of the row
    String getInfo() {
        return "";
    }
}
