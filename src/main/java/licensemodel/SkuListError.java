/*
 * Ways reading the SKU list config can fail, by cause.
 */
package licensemodel;

public enum SkuListError {
    INVALID_SKU_LIST_JSON,
    INVALID_PARAMETER
}
