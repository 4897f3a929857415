package umpstatus;

/**
 * Names of the local consent status codes (see UmpConsentHelper.getConsentStatusCode). The names
 * are what ConsentStatusStore stores under "last_consent_status" and reads back.
 */
public final class ConsentStatusNames {

    private ConsentStatusNames() {
    }

    public static String nameOf(int code) {
        switch (code) {
            case 2:
                return "NotRequired";
            case 3:
                return "Required";
            case 4:
                return "Obtained";
            default:
                return "Unknown";
        }
    }
}
