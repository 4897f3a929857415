// Stands in for an obfuscated name of the Facebook SDK build (not in the served facebook-core): the callback of a cached "me" graph request.
package com.facebook.internal;

import org.json.JSONObject;

public interface i0_2 {
    /** The user's data came back. */
    void c(JSONObject userInfo);

    /** The request failed. */
    void h(com.facebook.k_2 error);
}
