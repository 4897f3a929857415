/*
 * Declares a conversion from a value of type T to a String key.
 */
package app.text;

public interface Stringifier<T> {
    String toKey(T value);
}
