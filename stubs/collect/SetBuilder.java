// Stands in for Guava's immutable set builder (Guava is not served): distinct elements in insertion order.
package collect;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class SetBuilder extends CollectionBuilder {
    public Object[] table;
    public final LinkedHashSet<Object> elements;

    public SetBuilder(int expectedSize) {
        this.elements = new LinkedHashSet<>(Checks.checkNonnegative(expectedSize, "expectedSize"));
    }

    @Override
    public SetBuilder add(Object element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        elements.add(element);
        return this;
    }

    @Override
    public String toString() {
        return Arrays.toString(elements.toArray());
    }
}
