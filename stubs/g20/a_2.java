// Stands in for Ktor's EmptyContent as an ad SDK's shaded copy names it (ktor-client is not served).
package g20;

public final class a_2 extends c_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
