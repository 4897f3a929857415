/*
 * Marker interface: a Supplier subtype that adds no methods of its own.
 */
package app.inject;

import app.provider.Supplier;

public interface Provider2 extends Supplier {
}
