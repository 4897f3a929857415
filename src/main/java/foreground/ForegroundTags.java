package foreground;

/** The log tag of the step that moves work to the foreground. */
public final class ForegroundTags {
    public static final String TAG = "WM-WorkForegroundRunnab";

    private ForegroundTags() {
    }
}
