package consentstatus;

/** Names of the UMP consent status codes, for logs and the cached last status. */
public final class ConsentStatusNames {
    private ConsentStatusNames() {
    }

    public static String nameOf(int consentStatus) {
        switch (consentStatus) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "REQUIRED";
            case 3:
                return "OBTAINED";
            default:
                return "UNKNOWN(" + consentStatus + ")";
        }
    }
}
