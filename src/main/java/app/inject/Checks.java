package app.inject;

/**
 * Checks on values handed out by providers.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNullProvided(T value) {
        if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
