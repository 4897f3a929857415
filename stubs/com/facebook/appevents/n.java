/* Stand-in for an obfuscated class of the BidMachine SDK build, kept in a package of Facebook's (not served): converts IAB errors. */
package com.facebook.appevents;

public final class n {
    private n() {}

    /** The intent that starts the given activity class. */
    public static android.content.Intent b(android.content.Context context, Class<?> activityClass) {
        return new android.content.Intent(context, activityClass);
    }

    /** The IAB error as an ad error with the same code and message. */
    public static y10.a x(ow.b_2 error) {
        return new y10.a(error.code, error.message, null);
    }
}
