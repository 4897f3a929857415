// Stands in for a ktor client engine capability key (ktor-client, not served in this form).
package w10;

public final class a1_2 {
    public static final a1_2 a = new a1_2();

    private a1_2() {
    }

    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }
}
