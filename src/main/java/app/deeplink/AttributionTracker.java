package app.deeplink;

import attribution.AttributionIds;

/** What the router reports attribution to: the identifier store and the flow-state listener. */
public final class AttributionTracker {
    public interface IdStore {
        AttributionIds snapshot();
    }

    public interface StateListener {
        void onStateChanged(String state);
    }

    public final IdStore gclidStore;
    public final StateListener stateListener;

    public AttributionTracker(IdStore gclidStore, StateListener stateListener) {
        this.gclidStore = gclidStore;
        this.stateListener = stateListener;
    }

    /** Appends one fingerprint part, length first, so "ab"+"c" and "a"+"bc" differ. */
    public static void appendPart(StringBuilder builder, String part) {
        builder.append(part.length()).append(':').append(part).append(';');
    }
}
