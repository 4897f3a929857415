// Stands in for Ktor's request builder helpers as an ad SDK's shaded copy names them (ktor-client is not served).
package z10;

public final class e_2 {
    private e_2() {
    }

    /** url */
    public static void b(c_2 builder, String url) {
        builder.url = url;
    }

    /** Applies a configuration block (headers) to the builder. */
    @SuppressWarnings("unchecked")
    public static void a(c_2 builder, Object block) {
        if (block instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1<Object, Object>) block).invoke(builder);
        }
    }
}
