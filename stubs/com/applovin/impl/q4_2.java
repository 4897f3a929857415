/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class q4_2 {
    public static void k(q4_2 target, boolean status) {}
}
