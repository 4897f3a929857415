// Stand-in for the Moloco SDK's formatted ad logger (the Moloco SDK is not served here).
package com.moloco.sdk.internal.publisher;

import app.logging.ArrayHelper;

public final class l0_2 {

    private l0_2() {
    }

    /** The upload request for a view tree: the tree with the token and application id it is sent under. */
    public static java.util.Map<String, Object> k(String tree, com.facebook.AccessToken token, String applicationId) {
        java.util.Map<String, Object> request = new java.util.HashMap<>();
        request.put("tree", tree);
        request.put("access_token", token);
        request.put("app_id", applicationId);
        return request;
    }

    public static void e(Object tag, String format, boolean isError, Object... args) {
        ArrayHelper.logFormatted(tag, format, isError, args);
    }
}
