/*
 * Callbacks for each stage of an ad's life, from request and load through start, pause, resume,
 * buffering and skip to completion, expiry or failure. Each receives the ad host as a plain
 * Object, and some also carry the request, error, buffer result, skip info or metadata with
 * extras.
 */
package ads.events;

import adtypes.AdRequest;
import adtypes.ErrorResult;
import adtypes.SkipInfo;

import adextras.Extras;

import adcommon.AdError;

import admeta.AdMetadata;

public interface AdEventListener {

    void onAdRequested(Object adHost, AdRequest adRequest);

    void onAdPaused(Object adHost);

    void onAdFailed(Object adHost, AdError adError);

    void onAdResumed(Object adHost);

    void onAdExpired(Object adHost);

    void onAdLoaded(Object adHost);

    void onAdStarted(Object adHost);

    void onAdCompleted(Object adHost);

    void onAdBufferStart(Object adHost, ErrorResult result);

    void onAdBufferEnd(Object adHost, ErrorResult result);

    void onAdSkipped(Object adHost, SkipInfo skipInfo);

    void onAdDetails(Object adHost, AdMetadata adMetadata, Extras extras);
}
