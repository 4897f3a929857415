// Stand-in for BidMachine's MRAID view listener (BidMachine SDK, not served): the events an MRAID view reports.
package ad.mraid;

import app.action.ActionCallback;
import app.privacy.PrivacySheetInfo;
import zv.IabError;

public interface MraidListener {
    void onLoaded(MraidView view);

    void onExpired(MraidView view, IabError error);

    void onIdle(MraidView view);

    void onShowFailed(MraidView view, IabError error);

    void onClose(MraidView view);

    void onLoadFailed(MraidView view, IabError error);

    void onShown(MraidView view);

    void onOpenPrivacySheet(MraidView view, PrivacySheetInfo info);

    void onCalendarEvent(MraidView view, String url, ActionCallback callback);

    void onCalendarEventUpdated(MraidView view, String url, ActionCallback callback);

    void onPlayVideo(MraidView view, String url);

    void onOpenBrowser(MraidView view, String url, ActionCallback callback);
}
