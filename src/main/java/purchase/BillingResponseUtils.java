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

    /** The inverse of typeToString: "subs" 1, "inapp" 2, anything else 0. */
    public static int parseLicenseType(String name) {
        if ("subs".equals(name)) {
            return 1;
        }
        if ("inapp".equals(name)) {
            return 2;
        }
        return 0;
    }

    /**
     * A licence refresh's change code: 1 an upgrade, 2 to 5 the downgrades (lifetime to free,
     * subscription paused, expired, other reason), 6 a data change, anything else no change.
     */
    public static String changeTypeToString(int changeType) {
        switch (changeType) {
            case 1:
                return "UPGRADE";
            case 2:
                return "DOWNGRADE_LIFE_TIME_TO_FREE";
            case 3:
                return "DOWNGRADE_SUBS_PAUSED";
            case 4:
                return "DOWNGRADE_SUBS_EXPIRED";
            case 5:
                return "DOWNGRADE_OTHER_REASON";
            case 6:
                return "DATA_CHANGE";
            default:
                return "NO_CHANGE";
        }
    }

    /** The name of a Play Billing response code, for logs. */
    public static String errorCodeToString(int code) {
        switch (code) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            case 12:
                return "NETWORK_ERROR";
            default:
                return "UNKNOWN(" + code + ")";
        }
    }
}
