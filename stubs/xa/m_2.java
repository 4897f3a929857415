// Stands in for Ktor's contentType helper as an ad SDK's shaded copy names it (ktor-client is not served).
package xa;

public final class m_2 {
    private m_2() {
    }

    public static void k(z10.c_2 builder, d20.d_2 contentType) {
        builder.attributes.put("Content-Type", contentType.a);
    }
}
