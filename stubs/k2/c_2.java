// Stands in for Compose text's AnnotatedString.Range as a shrunk build names it (not served in that form).
package k2;

public final class c_2<T> {
    public final T a;
    public final int b_4;
    public final int c;
    public final String d;

    public c_2(T item, int start, int end) {
        this(start, "", end, item);
    }

    public c_2(int start, String tag, int end, T item) {
        this.a = item;
        this.b_4 = start;
        this.c = end;
        this.d = tag;
    }
}
