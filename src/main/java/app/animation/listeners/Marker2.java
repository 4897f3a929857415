/*
 * Declares an empty interface; implementing it adds a type but no methods.
 */
package app.animation.listeners;

public interface Marker2 {

}
