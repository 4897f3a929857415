/*
 * Chains string transformations through the child listeners, each of which must implement
 * StringTransformer.
 */
package ads.listeners;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeStringTransformer extends CompositeAdListener implements StringTransformer {

    public CompositeStringTransformer(final ArrayList adListeners) {
        super(adListeners);
    }

    @Override
    public final String transform(final String target) {
        Iterator iterator = (Iterator) listeners.iterator();
        // Each child receives the previous child's output, in list order: if the first appends "b"
        // and the second "c", "a" becomes "abc"; with no children, the input comes back unchanged.
        String result = target;
        while (iterator.hasNext()) result = ((StringTransformer) iterator.next()).transform(result);
        return result;
    }
}
