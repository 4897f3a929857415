// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

public final class pi_2 {
    public static String m(String message) {
        return message;
    }

    public static void d(pi_2 view, String value) {
    }

    public static Object b(pi_2 view) {
        return null;
    }

    public static Object c(pi_2 view) {
        return null;
    }

    public static Object a(xi_2 view) {
        return null;
    }

    public static Object a(org.json.JSONObject json) {
        return null;
    }

    public static Object b(xi_2 view) {
        return null;
    }

    public static Object c(xi_2 view) {
        return null;
    }
}
