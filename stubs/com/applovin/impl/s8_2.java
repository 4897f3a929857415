/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class s8_2 {
    public static void d(android.webkit.WebView webView, boolean status) {}
}
