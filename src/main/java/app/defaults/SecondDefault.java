package app.defaults;

/** The shared default value a composition local hands out when nothing provides one. */
public final class SecondDefault {

    public static final SecondDefault instance = new SecondDefault();

    private SecondDefault() {
    }
}
