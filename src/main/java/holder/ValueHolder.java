package holder;

import ew.IabClickCallback;
import q00.LaunchError;
import t3.LaunchCallback;

/**
 * Holds a value for an ad renderer: a context, or (kind 28) the click callback told when a video link
 * opened.
 */
public final class ValueHolder implements LaunchCallback {

    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        IabClickCallback callback = (IabClickCallback) value;
        callback.onClick();
        callback.onComplete();
    }

    @Override
    public void onFailure(LaunchError error) {
        ((IabClickCallback) value).onComplete();
    }
}
