/*
 * Holds the mutable flags of one startup attribution flow; getPendingReason uses them to explain
 * why a given source cannot be applied yet.
 */
package app.deeplink;

public final class AttributionState {
    public String lastSource;
    public String expectedKey;
    public boolean inputsReady;
    public boolean sessionStarted;
    public boolean cacheChecked;
    public boolean ddlReceived;
    public boolean consumed;
    public boolean installReferrerRead;
    public boolean intentHandled;
    public boolean intentReceived;
    public boolean attributionDone;
    public boolean attributionRequested;
    public boolean landingHandled;
    public boolean consumedByLanding;
    public String selectedTarget;
    public boolean landingReached;
    public boolean promptEnabled;
    public boolean awaitingTarget;
    public boolean navigationHandled;

    /**
     * The checks run in a fixed order and the first match wins; null means nothing blocks.
     * Example: no target selected, not consumed, inputsReady true, landingHandled false and filter
     * "google_ddl" give "landing_pending". expectedKey must be non-null whenever filter is not
     * "intent".
     */
    public final String getPendingReason(String filter) {
        String selectedTarget = this.selectedTarget;
        if (selectedTarget != null) {
            if ("intent".equals(selectedTarget)) {
                return "explicit_target_priority";
            }
            return "target_already_selected";
        }
        if (this.consumed || this.consumedByLanding) {
            return "already_consumed";
        }
        if (!"intent".equals(filter) && !this.expectedKey.equals(filter) && !this.inputsReady) {
            return "inputs_pending";
        }
        if (!"welvelix_attribution".equals(filter) && !"google_ddl".equals(filter) || this.landingHandled) {
            return null;
        }
        return "landing_pending";
    }
}
