// Stands in for the BidMachine SDK's click result callback (not served): a link opened from an ad counts as its click.
package errors;

import adcallback.AdCallback;
import callbacks.AdInterface;
import ew.IabClickCallback;
import io.bidmachine.AdProcessCallback;
import q00.LaunchError;
import t3.LaunchCallback;

public final class ClickResultCallback implements LaunchCallback {

    private final AdCallback ad;
    private final IabClickCallback callback;

    public ClickResultCallback(AdCallback ad, IabClickCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        ((AdProcessCallback) ((AdInterface) ad).callback).processClicked(null);
        callback.onClick();
        callback.onComplete();
    }

    @Override
    public void onFailure(LaunchError error) {
        callback.onComplete();
    }
}
