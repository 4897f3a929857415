package ads.defaults;

/** The shared ad defaults. */
public final class AdDefaults {
    public static final AdDefaults shared = new AdDefaults();
}
