// Stands in for Guava's ImmutableList factory (Guava is not served).
package collect;

public final class FlagDefaults {
    private FlagDefaults() {
    }

    public static ItemProvider builder() {
        return new ItemProvider();
    }
}
