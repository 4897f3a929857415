/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl.privacy.cmp;

public class a_2 {
    public static void f(com.applovin.impl.m0_2 flow, a_3 block, a_2 manager, com.google.android.ump.FormError error) {}
    public static class a_3 {}
}
