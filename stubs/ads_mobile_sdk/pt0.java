// Stands in for the GMA next-gen SDK's failed result (ads_mobile_sdk, not served): a message and a code.
package ads_mobile_sdk;

public class pt0 {
    public final String message;
    public final Object code;

    public pt0(String message, Object code) {
        this.message = message;
        this.code = code;
    }
}
