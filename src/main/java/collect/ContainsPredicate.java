/*
 * Wraps a collection as a one-argument function. Modes 0 and 1 both test whether the argument is
 * in the collection. Any other mode treats the argument as a List, removes every element not in
 * the collection, and returns whether that list changed.
 */
package collect;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ContainsPredicate implements Function1 {
    public final int mode;
    public final Collection collection;

    public ContainsPredicate(Collection collection, int mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(this.collection.contains(obj));
            case 1:
                return Boolean.valueOf(this.collection.contains(obj));
            default:
                return Boolean.valueOf(((List) obj).retainAll(this.collection));
        }
    }
}
