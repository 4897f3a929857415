/*
 * Runnable that runs one of several deferred actions on target, whose expected type depends on
 * taskType; a target of the wrong type throws ClassCastException when run. Code 0 closes a
 * full-screen ad, codes 1 to 4 forward to AdCridThreadHandler.update, AdRequest.prepare,
 * NetworkRegistry.notifyCallback and an initialization callback, and any other code writes a fixed
 * IFA into an InitRequest builder.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.InitRequest;

public final class CallbackRunnable implements Runnable {

    public final int taskType;
    public final Object target;

    public CallbackRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override public final void run() {
        switch (taskType) {
            case 0:
                ForYouPagerFragment adHolder = (ForYouPagerFragment) target;
                BidMachineAd bidMachineAd = adHolder.ad;
                AdListener adListener = bidMachineAd.listener;
                // The close event carries whether finish was tracked, read from the ad's atomic
                // flag at the moment of closing.
                if (adListener != null && adListener instanceof AdFullScreenListener) {
                    bidMachineAd.log("notify AdClosed");
                    ((AdFullScreenListener) adListener).onAdClosed(bidMachineAd, bidMachineAd.isFinishTracked.get());
                }
                // Destroy runs after the listener has been told, so onAdClosed still sees a live
                // ad; it also runs when no listener is set.
                if (bidMachineAd.isDuplicateShowDisabled()) {
                    bidMachineAd.log("duplicate showing is disabled, starting destroy internally");
                    bidMachineAd.destroy();
                }
                break;
            case 1:
                AdCridThreadHandler adCridThreadHandler = (AdCridThreadHandler) target;
                AdCridThreadHandler.update(adCridThreadHandler);
                break;
            case 2:
                AdRequest.prepare((Context) target);
                break;
            case 3:
                NetworkRegistry.notifyCallback((NetworkRegistryCallback) target);
                break;
            case 4:
                ((InitializationCallback) target).onInitialized();
                break;
            default:
                ((InitRequest.Builder) target)
                        .setIfa("00000000-0000-0000-0000-000000000000");
        }
    }
}
