// Stands in for a shrunk Compose/AndroidX internal (kind-selected helper bound to its owner); not served in that form.
package b2;

public final class r1_2 {
    public final Object a;
    public final int b;

    public r1_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }
}
