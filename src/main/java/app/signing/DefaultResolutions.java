package app.signing;

/** Play resolutions tried in order when remote config names none (SelfPlayResolutionPriority). */
public final class DefaultResolutions {
    public static final String[] defaults = {"720p", "1080p", "540p", "480p", "360p"};

    private DefaultResolutions() {
    }
}
