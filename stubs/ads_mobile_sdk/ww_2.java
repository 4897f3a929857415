// Stand-in for an obfuscated enum of the GMA next-gen SDK (not served): the auction type.
package ads_mobile_sdk;

/** An auction type by wire number. */
public enum ww_2 {
    UNSPECIFIED(0),
    UNRECOGNIZED(-1);

    public final int number;

    ww_2(int number) {
        this.number = number;
    }

    /** Null when no value has the number. */
    public static ww_2 a(int number) {
        for (ww_2 value : values()) {
            if (value != UNRECOGNIZED && value.number == number) {
                return value;
            }
        }
        return null;
    }
}
