package licenseerr;

/**
 * A licence API request that failed or was refused.
 */
public final class LicenseApiException extends Exception {
    public final int errorCode;

    public LicenseApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
