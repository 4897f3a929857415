package licensemodel;

/**
 * The period a unit price is shown for.
 */
public final class SkuPrice {

    public enum Period {
        DAY,
        WEEK,
        MONTH,
        YEAR
    }
}
