/*
 * Holds the startup deep-link session flags and the chosen entry type, and turns them into the
 * reason a route is refused, or null when it may go ahead. getSkipReason judges whether a target
 * with a given entry type may take over, while getBlockReason judges whether a received deferred
 * link may still be routed, adding the main-screen and home-playback checks.
 */
package app.deeplink;

public final class DeepLinkState {

    public boolean sessionActive;

    public boolean inputsReady;

    public boolean mainResumed;

    public boolean mainSeen;

    public boolean mainLeft;

    public boolean homePlaybackObserved;

    public boolean userNavigated;

    public boolean routeReady;

    public boolean attempted;

    public boolean consumed;

    public String entry;

    public String adFreeTarget;

    public boolean hasAdFreeTarget() {
        return adFreeTarget != null;
    }

    /**
     * An "intent" entry is never skipped. A "google_ddl" entry is refused once the session ended,
     * the user navigated or a link was attempted or consumed, then when a non-intent entry is
     * already set, then while inputs are pending. Any other entry type is refused only when a
     * non-intent entry is already set. Example: type "google_ddl" with entry "intent" passes the
     * first checks and falls to "explicit_target_priority".
     */
    public String getSkipReason(String entryType) {
        if ("intent".equals(entryType)) {
            return null;
        }
        if ("google_ddl".equals(entryType)) {
            if (!sessionActive) {
                return "session_ended";
            }
            if (userNavigated) {
                return "user_navigated";
            }
            if (attempted || consumed) {
                return "already_consumed";
            }
            if (!"intent".equals(entry)) {
                if (entry != null) {
                    return "target_already_selected";
                }
                if (!inputsReady) {
                    return "inputs_pending";
                }
                return null;
            }
        } else if (!"intent".equals(entry)) {
            if (entry != null) {
                return "target_already_selected";
            }
            return null;
        }
        return "explicit_target_priority";
    }

    /**
     * Checks run in priority order, so the first failing one names the reason: an ended session
     * outranks leaving main, which outranks consumption. Unlike getSkipReason, routeReady also
     * counts as consumed, and home playback must have been observed.
     */
    public String getBlockReason() {
        if (!sessionActive) {
            return "session_ended";
        }
        if (mainLeft) {
            return "main_left";
        }
        if (attempted || consumed || routeReady) {
            return "already_consumed";
        }
        if ("intent".equals(entry)) {
            return "explicit_target_priority";
        }
        if (entry != null) {
            return "target_already_selected";
        }
        if (!inputsReady) {
            return "inputs_pending";
        }
        if (!homePlaybackObserved) {
            return "home_playback_not_observed";
        }
        return null;
    }
}
