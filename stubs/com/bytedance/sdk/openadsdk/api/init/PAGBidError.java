// Stands in for Pangle's bidding error (SDK not served): a code and a message.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGBidError {
    public final int code;
    public final String message;

    public PAGBidError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
