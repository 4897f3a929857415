/*
 * Reasons a licence was downgraded, as showLicenseDowngraded receives them.
 */
package licensemodel;

public enum LicenseDowngradeType {
    LIFE_TIME_TO_FREE,
    SUBS_TO_FREE_PAUSED,
    SUBS_TO_FREE_EXPIRED,
    OTHER_REASON
}
