// Stands in for Guava's ImmutableList (Guava is not served): a list fixed when built.
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ItemList extends AbstractList<Object> {
    private final List<Object> items;

    public ItemList(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
