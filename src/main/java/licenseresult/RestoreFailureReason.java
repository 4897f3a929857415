package licenseresult;

/**
 * Why a restore of purchases failed, as the codes the upgrade screens' onRestoreError reads.
 */
public final class RestoreFailureReason {

    public static final int BILLING_SERVICE_AVAILABLE = 1;
    public static final int NO_USER_TOKEN = 2;
    public static final int USER_TOKEN_INVALID = 3;
    public static final int OTHER = 4;
}
