package app.core;

/** What the core component needs from outside: the app's build settings. */
public class CoreDependency {
    public final String applicationId;
    public final boolean debug;

    public CoreDependency(String applicationId, boolean debug) {
        this.applicationId = applicationId;
        this.debug = debug;
    }
}
