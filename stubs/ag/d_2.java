// Stands in for the Firebase components' instance factory (shrunk internal name, not served): it hands out the instance it holds.
package ag;

public class d_2 implements s20.a_2 {
    public final Object c;

    public d_2(Object instance) {
        this.c = instance;
    }

    @Override
    public Object get() {
        return c;
    }
}
