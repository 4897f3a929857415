package billing;

/**
 * A SKU's billing period: count times unit (1 day, 2 week, 3 month, 4 year, 5 lifetime).
 */
public final class BillingPeriod {

    public final int unit;
    public final int count;

    public BillingPeriod(int unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    /**
     * A period as "1w", "3m" (the SKU list config) or "P1W", "P3M" (Play); null when it is empty
     * or not understood.
     */
    public static BillingPeriod parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.toLowerCase(java.util.Locale.US);
        if (s.startsWith("p")) {
            s = s.substring(1);
        }
        if (s.length() < 2) {
            return null;
        }
        int unit = "dwmy".indexOf(s.charAt(s.length() - 1)) + 1;
        try {
            int count = Integer.parseInt(s.substring(0, s.length() - 1));
            return unit == 0 ? null : new BillingPeriod(unit, count);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
