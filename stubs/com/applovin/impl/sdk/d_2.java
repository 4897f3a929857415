/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl.sdk;

public class d_2 {
    public static void b(d_2 cache, java.io.File file, c_2 entry, a_2 callback) {}
    public static class c_2 {}
    public static class a_2 {}
}
