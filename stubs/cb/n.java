/* Stand-in for an obfuscated class of the Firebase components build (not served): a component. */
package cb;

public final class n<T> {
    public final T instance;

    public n(T instance) {
        this.instance = instance;
    }
}
