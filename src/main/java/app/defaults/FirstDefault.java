package app.defaults;

/** The shared default value a composition local hands out when nothing provides one. */
public final class FirstDefault {

    public static final FirstDefault instance = new FirstDefault();

    private FirstDefault() {
    }
}
