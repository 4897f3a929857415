// Stands in for Compose text's bidi run as a shrunk build names it (not served in that form).
package l2;

public final class d_2 {
    public final int a;
    public final int b_4;
    public final boolean c;

    public d_2(int start, int limit, boolean rtl) {
        this.a = start;
        this.b_4 = limit;
        this.c = rtl;
    }
}
