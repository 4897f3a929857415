// Stands in for Ktor's ContentType as an ad SDK's shaded copy names it (ktor-client is not served).
package d20;

public final class d_2 {
    /** application/x-protobuf */
    public static final d_2 b = new d_2("application/x-protobuf");

    public final String a;

    public d_2(String value) {
        this.a = value;
    }
}
