/* Stand-in for an obfuscated class of the Firebase build (not served): a built component. */
package eb;

/** The object a component factory builds from its seven dependencies. */
public final class r_2 {
    public final Object[] dependencies;

    public r_2(hb.e_2 a, hb.e_2 b, hb.e_2 c, hb.e_2 d, o e, o f, sm.c_2 g) {
        dependencies = new Object[] {a, b, c, d, e, f, g};
    }
}
