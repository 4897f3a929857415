/*
 * Declares an empty interface that has no methods or constants.
 */
package app.animation.listeners;

public interface Marker {
}
