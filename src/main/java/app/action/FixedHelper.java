package app.action;

/** The one helper shared by every host for kind 5. */
public final class FixedHelper implements Helper {
    public static final FixedHelper INSTANCE = new FixedHelper();

    private FixedHelper() {
    }
}
