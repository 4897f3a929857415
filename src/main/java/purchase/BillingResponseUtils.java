package purchase;

public final class BillingResponseUtils {

    /**
     * Days in a billing period unit (1 day, 2 week, 3 month, 4 year); 0 for lifetime and others.
     */
    public static int toDays(int unit) {
        switch (unit) {
            case 1:
                return 1;
            case 2:
                return 7;
            case 3:
                return 30;
            case 4:
                return 365;
            default:
                return 0;
        }
    }

    /**
     * Type 1 is a renewable subscription, type 2 a one-time in-app purchase.
     */
    public static String typeToString(int type) {
        switch (type) {
            case 1:
                return "subs";
            case 2:
                return "inapp";
            default:
                return "unknown";
        }
    }
}
