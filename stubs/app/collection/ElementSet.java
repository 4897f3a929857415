// Stands in for the small array set inside the bundled appcompat internals (not served in this form): values in insertion order.
package app.collection;

import java.util.ArrayList;

public final class ElementSet {
    final ArrayList<Object> values = new ArrayList<>();

    public synchronized boolean add(Object value) {
        if (values.contains(value)) {
            return false;
        }
        return values.add(value);
    }

    public synchronized boolean remove(Object value) {
        return values.remove(value);
    }

    public synchronized int size() {
        return values.size();
    }
}
