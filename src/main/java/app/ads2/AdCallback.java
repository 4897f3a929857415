/*
 * Declares callbacks reporting ad events, from load failure or readiness through start, pause,
 * progress and completion to expiry, dismissal and sent requests.
 */
package app.ads2;

import tracking.ActionEventData;

import common.AdLoadError;

import events.ActionEvent;

import adstate.AdError2;
import adstate.AdProgress;
import adstate.AdResult;

public interface AdCallback {

    /**
     * Ads and loaders arrive as Object, so implementers must cast them themselves.
     */
    void onFailed(Object loader, AdLoadError error);

    void onDismissed(Object ad);

    void onReady(Object loader, AdError2 result);

    void onStarted(Object ad, AdError2 result);

    void onPaused(Object ad);

    void onResumed(Object ad);

    void onCompleted(Object ad);

    void onProgress(Object ad, AdProgress progress);

    void onAdExpired(Object ad);

    void onAdLoaded(Object ad);

    void onRequestSent(Object ad, ActionEvent event, ActionEventData data);

    void onResult(Object unit, AdResult errors);
}
