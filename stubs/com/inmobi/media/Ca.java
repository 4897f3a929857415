// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

public final class Ca {
    public static void a(pi_2 view, Ca owner, String value) {
    }

    public static void a(Ca owner) {
    }

    public static void b(Ca owner) {
    }

    public static void c(Ca owner) {
    }

    public static void a(Ca owner, String value) {
    }

    public static void b(Ca owner, String value) {
    }

    public static void c(Ca owner, String value) {
    }

    public static Object a(boolean enabled, pi_2 input) {
        return null;
    }
}
