/* Stand-in for an obfuscated class of Guava's shaded copy (not served): Joiner. */
package sa;

/** A joiner: c is its separator; S renders one part. */
public final class b_2 {
    public final Object c;

    public b_2(Object c) {
        this.c = c;
    }

    public static String S(Object part) {
        return String.valueOf(part);
    }
}
