/*
 * Click handler for a target prompt, with two behaviours chosen by mode: mode 0 declines the
 * prompt and any other mode accepts it. Both get the DeepLinkRouter from the RouterRef. Both act
 * only while the CallbackRegistry is not dismissed, and change router state only when the router's
 * prompt matches the registry's key. Accepting records the chosen route in the router's
 * AttributionState and persists it before the prompt closes.
 */
package app.drama.list;

import android.view.View;

import java.util.HashSet;

import app.deeplink.AttributionState;
import app.deeplink.DeepLinkRouter;
import app.deeplink.DeepLinkTracker;

import attribution.AttributionRoute;
import attribution.RouterRef;

import events.AdEventData;

import content.ContentController;

public final class RecommendationClickListener implements View.OnClickListener {
    public final int mode;
    public final CallbackRegistry fragment;
    public final RouterRef presenter;

    public RecommendationClickListener(CallbackRegistry fragment, RouterRef presenter, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CallbackRegistry fragment2 = fragment;
                // To decline, the pending prompt is resolved as dismissed/not_now/abandoned and
                // callbacks are flushed, but only if the prompt belongs to this key. The prompt is
                // closed either way.
                if (!fragment2.dismissed) {
                    String key = fragment2.getPromptKey();
                    DeepLinkRouter router = (DeepLinkRouter) presenter.value;

                    if (router.isPromptFor(key)) {
                        router.resolvePrompt(router.pendingPrompt, "dismissed", "not_now", "abandoned");
                        router.flushCallbacks();
                    }

                    fragment2.closePrompt();
                    break;
                }
            } break;

            default: {

                DeepLinkRouter router = (DeepLinkRouter) presenter.value;
                CallbackRegistry fragment2 = fragment;
                if (!fragment2.dismissed) {
                    String key = fragment2.getPromptKey();
                    AttributionState attributionState = router.flowState;
                    if (router.isPromptFor(key)) {

                        ContentController prompt = router.pendingPrompt;
                        HashSet attempted = router.attemptedLinks;

                        AdEventData event = (AdEventData) prompt.event;
                        // A route whose link is already in attemptedLinks is not accepted again;
                        // control falls through to the checks below.
                        if (!attempted.contains(((AttributionRoute) event.route).link)) {
                            // The router's pending prompt is cleared here, but the local prompt
                            // reference still supplies the event for logging below.
                            router.pendingPrompt = null;
                            router.trackSelection("selected_target");
                            AttributionRoute route = (AttributionRoute) event.route;
                            // The state now names the route's target and link as the selection and
                            // marks attribution done. consumed, consumedByLanding and
                            // sessionStarted are reset to false.
                            attributionState.selectedTarget = route.target;
                            attributionState.consumed = false;
                            attributionState.consumedByLanding = false;
                            attributionState.sessionStarted = false;
                            attributionState.attributionDone = true;
                            attributionState.lastSource = route.link;
                            router.selectedTarget = event;
                            router.clearPromptPrefs(true);
                            // commit writes finished=false synchronously, before persistState
                            // runs.
                            router.prefs.edit().putBoolean("finished", false).commit();
                            router.persistState();
                            DeepLinkTracker.logStage(
                                    (AttributionRoute) ((AdEventData) prompt.event).route,
                                    "target_prompt",
                                    "accepted",
                                    "watch_now",
                                    router.originName,
                                    null,
                                    0);
                            // router.selectedTarget was just set to event, so both log calls
                            // describe the same route.
                            DeepLinkTracker.logStage(
                                    (AttributionRoute) router.selectedTarget.route,
                                    "route_decision",
                                    "accepted",
                                    "user_confirmed",
                                    router.originName,
                                    null,
                                    0);
                            router.flushCallbacks();
                            fragment2.closePrompt();
                            return;
                        }
                    }
                    // If the link was already attempted and the prompt still belongs to this key,
                    // the prompt stays open. It is closed only when the router's prompt is for
                    // another key.
                    if (router.isPromptFor(fragment2.getPromptKey())) return;
                    fragment2.closePrompt();
                    return;
                }
            } break;
        }
    }
}
