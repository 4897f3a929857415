package app.collection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of playlist items.
 */
public class ItemList extends ArrayList<Object> {
    public ItemList() {
    }

    public ItemList(Collection<?> items) {
        super(items);
    }
}
