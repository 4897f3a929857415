/* Stand-in for an obfuscated class of the Firebase components build (not served): a component registration. */
package tb;

/** A registered component: a, the class it stands for, and b, the component. */
public final class e_2<T> {
    public final Class<T> a;
    public final cb.n<T> b;

    public e_2(Class<T> a, cb.n<T> b) {
        this.a = a;
        this.b = b;
    }
}
