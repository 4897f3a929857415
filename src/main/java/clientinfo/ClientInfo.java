package clientinfo;

import org.json.JSONObject;

/**
 * What the licence API is told about the app and the device.
 */
public final class ClientInfo {
    public JSONObject appInfo;
    public JSONObject deviceInfo;
}
