/*
 * Ad callback that, once the ad is dismissed, plays the stored drama by id via the
 * TelteRelListFragment kept as the handler's delegate.
 */
package app.drama.background;

import ads5.AdCallback;
import app.content.model.ContentItem;
import app.common2.MultiHandler;
import app.util3.AppUtils;

public final class DramaOpenListener implements AdCallback {
    public final MultiHandler handler;
    public final ContentItem drama;

    public DramaOpenListener(MultiHandler handler, ContentItem item) {
        this.handler = handler;
        this.drama = item;
    }

    @Override
    public final void onDismissed() {
        MultiHandler handler = this.handler;
        // A detached fragment has no context, so the drama is not opened and only an error is
        // logged.
        if (((TelteRelListFragment) handler.delegate).getContext() == null) {
            TelteRelListFragment.LOG.error("context is null", null);
            return;
        }
        AppUtils.playDramaById(((TelteRelListFragment) handler.delegate).requireContext(), this.drama.getId(), "drama_list");
    }
}
