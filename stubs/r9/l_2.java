/* Stand-in for an obfuscated class of an ad SDK build (not served): holds an ad view logger. */
package r9;

public final class l_2 {
    public static final gr.j_2 d = new gr.j_2("AdView");

    private l_2() {}
}
