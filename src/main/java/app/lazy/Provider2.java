/*
 * Generic supplier: get returns a value of type T.
 */
package app.lazy;

public interface Provider2<T> {

    T get();

}
