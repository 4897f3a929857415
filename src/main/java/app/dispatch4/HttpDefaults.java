package app.dispatch4;

import httpclient.CallbackPlatform;

/**
 * The platform the shared HTTP client's callbacks run on: the second slot of DispatchHolder's
 * client role.
 */
public final class HttpDefaults {
    public static final CallbackPlatform instance = new CallbackPlatform();

    private HttpDefaults() {
    }
}
