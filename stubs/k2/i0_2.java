// Stands in for Compose text's TextStyle as a shrunk build names it (not served in that form).
package k2;

public final class i0_2 {
    /** The span style part. */
    public final Object a;
    /** The paragraph style part. */
    public final q_2 b;

    public i0_2(Object spanStyle, q_2 paragraphStyle) {
        this.a = spanStyle;
        this.b = paragraphStyle;
    }
}
