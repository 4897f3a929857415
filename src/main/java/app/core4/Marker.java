/*
 * Default qualifier that TypeKey.of uses for keys with no annotation.
 */
package app.core4;

public @interface Marker {
}
