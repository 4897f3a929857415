/*
 * Plain mutable holder of a licence refresh's options: the SKU group, account type, packages, and
 * whether in-app and subscription purchases are included.
 */
package entitlement;

/**
 * A licence refresh asked by the main screen.
 */
public final class LicenseRequest {

    public String licenseGroup;
    public AccountType accountType;
    public boolean alwaysCheck;
    public boolean purchasedJustNow;
    public boolean silentCheck;
    public String packageName;
    public String[] otherPackageNames;
    public boolean includeInApp;
    public boolean includeSubscriptions;
    public String userToken;
    public boolean userTriggered;
}
