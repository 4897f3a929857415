// Stands in for the BidMachine SDK's click adapter (not served): turns a launch outcome into IAB click callbacks.
package ads3;

import ew.IabClickCallback;
import q00.LaunchError;
import t3.LaunchCallback;

public final class ClickCallbackAdapter implements LaunchCallback {
    private final IabClickCallback callback;

    public ClickCallbackAdapter(IabClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onClick();
        callback.onComplete();
    }

    @Override
    public void onFailure(LaunchError error) {
        callback.onComplete();
    }
}
