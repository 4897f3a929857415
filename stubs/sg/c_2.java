// Stands in for datatransport's Encoding as an ad SDK's shaded copy names it (not served in that form).
package sg;

public final class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }
}
