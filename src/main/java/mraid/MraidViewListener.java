/*
 * MRAID views report to this interface; load, show and expiry failures carry an IabError, and the
 * three link calls (open URL, open browser, play video) also pass an IabClickCallback.
 */
package mraid;

import ad.mraid.MraidView;
import ew.IabClickCallback;
import j00.PrivacySheetParams;
import zv.IabError;

/** Hears what an MRAID ad view does: load, show, expiry, clicks and the links it opens. */
public interface MraidViewListener {

    void onLoaded(MraidView view);

    void onLoadFailed(MraidView view, IabError error);

    void onShown(MraidView view);

    void onShowFailed(MraidView view, IabError error);

    void onExpired(MraidView view, IabError error);

    void onExpand(MraidView view);

    void onClose(MraidView view);

    /**
     * Gets a URL the ad reports but, unlike the three calls below, no click callback to answer.
     */
    void onUrlEvent(MraidView view, String url);

    void onOpenUrl(MraidView view, String url, IabClickCallback callback);

    void onOpenBrowser(MraidView view, String url, IabClickCallback callback);

    void onPlayVideo(MraidView view, String url, IabClickCallback callback);

    void onOpenPrivacySheet(MraidView view, PrivacySheetParams params);
}
