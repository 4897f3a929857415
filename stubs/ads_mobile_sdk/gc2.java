// Stand-in for an obfuscated enum of the GMA next-gen SDK (not served): the user population.
package ads_mobile_sdk;

/** A user population by wire number. */
public enum gc2 {
    USER_POPULATION_UNSPECIFIED(0);

    public final int number;

    gc2(int number) {
        this.number = number;
    }

    /** Null when no value has the number. */
    public static gc2 a(int number) {
        for (gc2 value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
