package billing;

/**
 * How a SKU list is shown: the recommended (preselected) index, and whether unit prices are shown
 * and per which period unit (billing.BillingPeriod).
 */
public final class SelectionState {

    public final int index;
    public final boolean enabled;
    public final int targetUnit;

    public SelectionState(int index, boolean enabled, int targetUnit) {
        this.index = index;
        this.enabled = enabled;
        this.targetUnit = targetUnit;
    }
}
