/*
 * Wraps a java.util.Vector and passes each call straight to it, so get and remove throw
 * ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
 */
package unnamed;

import java.util.Vector;

/**
 * A growable list of objects.
 */
public final class ItemList {
    private final Vector items = new Vector();

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.elementAt(index);
    }

    public void remove(int index) {
        items.removeElementAt(index);
    }

    public void add(Object item) {
        items.addElement(item);
    }

    public void clear() {
        items.removeAllElements();
    }
}
