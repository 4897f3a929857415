// Stand-in for an SDK-internal provider interface (renamed; not served in this form).
package supplier;

/** Gives a value when asked. */
public interface ValueSupplier {
    Object get();
}
