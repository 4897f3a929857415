package purchase;

public final class BillingResponseUtils {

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
