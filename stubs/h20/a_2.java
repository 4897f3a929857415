// Stands in for Ktor's AttributeKey as an ad SDK's shaded copy names it (ktor is not served in that form).
package h20;

/** A typed key of an attribute map: its name and the type of its values. */
public final class a_2 {
    public final String a;
    public final n20.a_2 b;

    public a_2(String name, n20.a_2 typeInfo) {
        this.a = name;
        this.b = typeInfo;
    }

    @Override
    public String toString() {
        return "AttributeKey: " + a;
    }
}
