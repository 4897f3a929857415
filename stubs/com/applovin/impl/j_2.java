/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class j_2 {
    public static void a(j_2 handler, b_2 listener, String first, String second) {}
    public static class b_2 {}
}
