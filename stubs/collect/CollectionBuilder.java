// Stands in for Guava's collection builder base (Guava is not served).
package collect;

public abstract class CollectionBuilder {
    public abstract CollectionBuilder add(Object element);
}
