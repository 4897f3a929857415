// Stands in for Ktor's HttpMethod as an ad SDK's shaded copy names it (ktor-client is not served).
package d20;

public final class t_2 {
    public static final t_2 b = new t_2("GET");
    public static final t_2 c = new t_2("POST");

    public final String a;

    public t_2(String value) {
        this.a = value;
    }
}
