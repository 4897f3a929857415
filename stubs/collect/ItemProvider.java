// Stands in for Guava's ImmutableList.Builder (Guava is not served).
package collect;

import java.util.ArrayList;
import java.util.List;

public class ItemProvider extends CollectionBuilder {
    private final List<Object> items = new ArrayList<>();

    @Override
    public ItemProvider add(Object element) {
        if (element == null) {
            throw new NullPointerException("null element");
        }
        items.add(element);
        return this;
    }

    public ItemList build() {
        return new ItemList(items);
    }
}
