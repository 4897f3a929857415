// Stands in for Compose text's paragraph intrinsic info as a shrunk build names it (not served in that form).
package k2;

public final class o {
    public final p_2 a;
    public final int b;
    public final int c;

    public o(p_2 intrinsics, int start, int end) {
        this.a = intrinsics;
        this.b = start;
        this.c = end;
    }
}
