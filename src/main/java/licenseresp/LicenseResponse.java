package licenseresp;

import org.json.JSONObject;

/**
 * The licence API's answer to one request.
 */
public final class LicenseResponse {
    public final JSONObject data;

    public LicenseResponse(JSONObject data) {
        this.data = data;
    }
}
