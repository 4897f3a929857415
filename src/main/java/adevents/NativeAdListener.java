package adevents;

/** Hears native ad results. */
public interface NativeAdListener {
}
