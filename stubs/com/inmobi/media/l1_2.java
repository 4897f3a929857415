// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class l1_2 {
    public static void a(l1_2 owner, Function0 onSuccess, Function1 onFailure) {
    }

    public static void a(l1_2 owner, pi_2 view, String value) {
    }

    public static void a(l1_2 owner, pi_2 view) {
    }

    public static void a(l1_2 owner, xk_2 ad) {
    }

    public static void b(l1_2 owner) {
    }

    public static void c(l1_2 owner) {
    }

    public static Object a(l1_2 owner) {
        return null;
    }

    public static Object d(l1_2 owner) {
        return null;
    }

    public static Object e(l1_2 owner) {
        return null;
    }
}
