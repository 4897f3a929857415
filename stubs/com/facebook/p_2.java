// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the SDK entry point.
package com.facebook;

import android.content.Context;

/** The SDK's application context, set when the SDK is initialised. */
public final class p_2 {
    public static Context applicationContext;

    /** The SDK's state as its login code reads it before handing on a result. */
    public static volatile Object a;

    /** The request code the login screen is started for: the SDK's default callback offset 0xface (login offset 0), known without the SDK being set up. */
    public static int i = 0xface;

    /** The single instance. */
    public static final p_2 a_4 = new p_2();

    private p_2() {
    }

    /** The application id given when the SDK is initialised. */
    public static String applicationId;

    public static String b() {
        return applicationId;
    }

    public static Context a() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        return applicationContext;
    }
}
