// Stands in for a shrunk Facebook SDK internal (not in the served jars).
package lo;

public final class b_2 {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }
}
