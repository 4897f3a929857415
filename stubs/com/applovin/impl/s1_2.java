/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class s1_2 {
    public static void e(s1_2 reporter, String series, String message, Throwable error) {}
}
