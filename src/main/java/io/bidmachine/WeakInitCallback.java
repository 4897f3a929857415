/*
 * Network initialization callback that holds its NetworkInitTask weakly and does nothing once that
 * task has been collected. On success it logs the adapter, finishes or clears the header-bidding
 * init event depending on the adapter type, and removes the task from
 * NetworkInitTask.pendingTasks. On failure it forwards the error text to the task's onInitFailed.
 */
package io.bidmachine;

import java.lang.ref.WeakReference;

import logging.Logger2;
import tracking.EventParams;
import tracking.EventTracker;

public final class WeakInitCallback implements InternalNetworkInitializationCallback {

    public final WeakReference<NetworkInitTask> listenerRef;

    public WeakInitCallback(NetworkInitTask listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onSuccess(NetworkAdapter networkAdapter) {
        NetworkInitTask weakListener = listenerRef.get();
        if (weakListener != null) {
            EventTracker eventReporter = weakListener.eventTracker;
            String tag = weakListener.networkName;
            MessageSupplier adInfoLogger = new MessageSupplier(networkAdapter, 2);
            Logger2.debug(tag, adInfoLogger);
            // Only header-bidding adapters finish the HeaderBiddingNetworkInitialize event, tagged
            // with the network name; other adapters clear it, so it is not left open.
            if (networkAdapter instanceof HeaderBiddingAdapter) {
                EventParams networkInitializeData = new EventParams();
                networkInitializeData.networkName = tag;
                eventReporter.eventFinish(
                        TrackEventType.HeaderBiddingNetworkInitialize,
                        null,
                        networkInitializeData,
                        null);
            } else {
                eventReporter.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
            }
            // Only the success path removes the task here; onFail does not touch pendingTasks in
            // this class.
            NetworkInitTask.pendingTasks.remove(weakListener);
        }
    }

    @Override
    public final void onFail(NetworkAdapter networkAdapter, String errorDesc) {
        NetworkInitTask weakListener = listenerRef.get();
        if (weakListener != null) {
            weakListener.onInitFailed(errorDesc);
        }
    }

}
