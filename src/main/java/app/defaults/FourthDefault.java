package app.defaults;

/** The shared default value a composition local hands out when nothing provides one. */
public final class FourthDefault {

    public static final FourthDefault instance = new FourthDefault();

    private FourthDefault() {
    }
}
