/*
 * Whether a user is anonymous or logged in; LicenseRequest carries it.
 */
package entitlement;

public enum AccountType {
    ANONYMOUS,
    LOGIN
}
