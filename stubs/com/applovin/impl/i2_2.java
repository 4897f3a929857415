/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class i2_2 {
    public static void a(i2_2 handler, String className, h2_2 params, org.json.JSONObject config) {}
}
