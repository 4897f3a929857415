package serialcache;

/**
 * One SoftHolder per class, created on the first lookup of that class.
 */
public final class ClassValueCache extends ClassValue<SoftHolder> {
    @Override
    protected SoftHolder computeValue(Class<?> type) {
        return new SoftHolder();
    }
}
