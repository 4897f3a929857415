/*
 * Handles the two buttons of a StartupPromptDialog offering a deferred deep link: type 0 declines
 * and any other value accepts. Both buttons do nothing once the dialog is dismissed, and they
 * change router state only when the router's current prompt matches the dialog's token. Declining
 * logs the prompt as dismissed and drains the router's runnables. Accepting checks the link's
 * slotB value first; if it is not yet attempted, the prompt's DeepLinkData becomes the router's
 * pending deep link. The routing state is then reset and persisted, the decision is logged, and
 * the queue is drained.
 */
package app.drama.feed;

import android.view.View;

import app.deeplink.DeepLinkState;
import app.deeplink.StartupDeepLinkEvents;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;

import com.zenvovia.common.DeepLinkIntents.DeepLinkData;

public final class DeepLinkConfirmClickListener implements View.OnClickListener {

    public final int type;
    public final StartupPromptDialog host;
    public final StartupDeepLinkManager router;

    public DeepLinkConfirmClickListener(StartupPromptDialog host, StartupDeepLinkManager router, int type) {
        this.type = type;
        this.host = host;
        this.router = router;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                StartupPromptDialog dialog = host;
                // Checking the dismissed flag makes further taps after the dialog has closed do
                // nothing.
                if (!dialog.dismissed) {
                    StartupDeepLinkManager router = this.router;
                    String token = dialog.getPromptToken();
                    // A stale dialog whose token no longer matches the router's prompt is simply
                    // closed, with router state left unchanged.
                    if (router.isPromptFor(token)) {
                        router.dismissPrompt(router.pendingPrompt, "dismissed", "not_now", "abandoned");
                        router.drainRunnables();
                    }

                    dialog.dismissPrompt();
                }
            } break;
            default: {
                StartupPromptDialog dialog = host;
                if (!dialog.dismissed) {
                    String token = dialog.getPromptToken();
                    StartupDeepLinkManager router = this.router;
                    DeepLinkState state = router.state;
                    if (router.isPromptFor(token)) {
                        PromptHolder pending = router.pendingPrompt;
                        // slotB serves as the link key here. A link already in attemptedLinks is
                        // not routed again, and control falls through to the checks below.
                        if (!router.attemptedLinks.contains(((DeepLinkData) pending.data).trackingInfo.slotB)) {
                            router.pendingPrompt = null;
                            // These fields are reset so routing starts fresh for this link: not
                            // attempted, not consumed, not user-navigated, and ready to route.
                            state.entry = "google_ddl";
                            state.attempted = false;
                            state.consumed = false;
                            state.userNavigated = false;
                            state.routeReady = true;
                            DeepLinkData deepLinkData = (DeepLinkData) pending.data;
                            state.adFreeTarget = (String) deepLinkData.trackingInfo.slotB;
                            router.pendingDeepLink = deepLinkData;
                            router.clearPromptPrefs(true);
                            // commit() writes synchronously, so the flag is stored before
                            // persistState and the logging calls run.
                            router.prefs.edit().putBoolean("finished", false).commit();
                            router.persistState();
                            StartupDeepLinkManager.logPromptEvent(pending, "accepted", "watch_now");
                            DeepLinkData data = router.pendingDeepLink;
                            StartupDeepLinkEvents.logEvent(data.trackingInfo, "route_decision", "accepted", "user_confirmed", "MainActivity", null, 0);
                            router.drainRunnables();
                            dialog.dismissPrompt();
                            return;
                        }
                    }
                    // When the prompt still matches but its link was already attempted, the dialog
                    // is left open. A dialog that does not match is dismissed below.
                    if (router.isPromptFor(dialog.getPromptToken())) {
                        return;
                    }

                    dialog.dismissPrompt();
                }
            } break;
        }
    }
}
