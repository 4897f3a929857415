package app.holder;

import ads5.AdUnitIdsConfig;

/**
 * The settings the app hands to the ads director (AdController.adSettings): the object that set
 * the director up, and the unit ids used when neither remote config nor the region names any.
 */
public class MultiTypeHolder {
    public final Object target;
    public final AdUnitIdsConfig defaultUnitIds;

    public MultiTypeHolder(Object target, AdUnitIdsConfig defaultUnitIds) {
        this.target = target;
        this.defaultUnitIds = defaultUnitIds;
    }

    /** Kind 19: the executor web links are opened from. */
    public Object executor;

    public MultiTypeHolder(int kind) {
        this(null, null);
        if (kind == 19) {
            executor = java.util.concurrent.Executors.newCachedThreadPool();
        }
    }

    public AdUnitIdsConfig getDefaultUnitIds() {
        return defaultUnitIds;
    }
}
