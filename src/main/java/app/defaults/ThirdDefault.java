package app.defaults;

/** The shared default value a composition local hands out when nothing provides one. */
public final class ThirdDefault {

    public static final ThirdDefault instance = new ThirdDefault();

    private ThirdDefault() {
    }
}
