package app.defaults;

/** The shared default value a composition local hands out when nothing provides one. */
public final class FifthDefault {

    public static final FifthDefault instance = new FifthDefault();

    private FifthDefault() {
    }
}
