// Stands in for Compose text's ParagraphStyle as a shrunk build names it (not served in that form).
package k2;

public final class q_2 {
    /** Unset int fields hold Integer.MIN_VALUE, the unset line height UNSET_LONG, unset object fields null. */
    public static final long UNSET_LONG = 0x7fc00000L;

    public final int a;
    public final int b_4;
    public final long c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final int g;
    public final int h;
    public final Object i;

    public q_2(int textAlign, int textDirection, long lineHeight, Object textIndent, Object platformStyle,
            Object lineHeightStyle, int lineBreak, int hyphens, Object textMotion) {
        this.a = textAlign;
        this.b_4 = textDirection;
        this.c = lineHeight;
        this.d = textIndent;
        this.e = platformStyle;
        this.f = lineHeightStyle;
        this.g = lineBreak;
        this.h = hyphens;
        this.i = textMotion;
    }

    /** merge: every field other sets wins; the rest keep this style's values. */
    public q_2 a(q_2 other) {
        if (other == null) {
            return this;
        }
        return new q_2(
                other.a != Integer.MIN_VALUE ? other.a : a,
                other.b_4 != Integer.MIN_VALUE ? other.b_4 : b_4,
                other.c != UNSET_LONG ? other.c : c,
                other.d != null ? other.d : d,
                other.e != null ? other.e : e,
                other.f != null ? other.f : f,
                other.g != Integer.MIN_VALUE ? other.g : g,
                other.h != Integer.MIN_VALUE ? other.h : h,
                other.i != null ? other.i : i);
    }
}
