/*
 * Produces a value on demand; CacheEntry uses it to load its value lazily.
 */
package net.rentarex;

public interface ValueSupplier {

  Object getValue();
}
