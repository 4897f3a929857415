package androidx.recyclerview.widget;

/**
 * A request to refresh expired play data: the presenter that asked (d) and the activity's play
 * token at that time (c). The refreshed data is applied only while the token still matches.
 */
public final class c_2 {
    public final Object d;
    public final long c;
    public final int kind;

    public c_2(Object presenter, long token, int kind) {
        this.d = presenter;
        this.c = token;
        this.kind = kind;
    }
}
