/*
 * Declares a source of one untyped Object, which createRequest passes on.
 */
package app.request;

public interface ValueSupplier {
    Object getValue();
}
