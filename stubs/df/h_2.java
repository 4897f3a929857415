// Stands in for Ktor's request timeout helper as an ad SDK's shaded copy names it (ktor-client is not served).
package df;

public final class h_2 {
    private h_2() {
    }

    public static void e(z10.c_2 builder, long timeoutMillis) {
        builder.attributes.put("requestTimeoutMillis", timeoutMillis);
    }
}
