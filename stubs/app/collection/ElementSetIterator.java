// Stands in for the array set iterator inside the bundled appcompat internals (not served in this form): walks a snapshot.
package app.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ElementSetIterator implements Iterator<Object> {
    private final List<Object> snapshot;
    private int index;

    public ElementSetIterator(ElementSet set) {
        synchronized (set) {
            this.snapshot = new ArrayList<>(set.values);
        }
    }

    @Override
    public boolean hasNext() {
        return index < snapshot.size();
    }

    @Override
    public Object next() {
        return snapshot.get(index++);
    }
}
