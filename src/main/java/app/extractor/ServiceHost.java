package app.extractor;

/** The event tracker's own store: the tracker (its application) and the preferences it keeps sent-once flags in. */
public final class ServiceHost {
    public Object tracker;
    public Object prefs;
}
