// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.content.Context;

public final class qa_2 {
    public static void a(qa_2 owner, g1_2 value, Context context) {
    }

    public static void a(qa_2 owner, pi_2 view, Context context) {
    }

    public static void a(pi_2 view, qa_2 owner, int value) {
    }

    public static void a(qa_2 owner) {
    }

    public static void b(qa_2 owner) {
    }

    public static void c(qa_2 owner) {
    }

    public static void e(qa_2 owner) {
    }
}
