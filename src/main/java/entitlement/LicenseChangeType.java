package entitlement;

/**
 * What a licence refresh changed for a SKU group.
 */
public enum LicenseChangeType {
    NO_CHANGE,
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_OTHER_REASON,
    UPGRADE,
    DATA_CHANGE
}
