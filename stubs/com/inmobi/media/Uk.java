// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.HashMap;

public final class Uk {
    public static void a(l1_2 loader, Uk owner, InMobiAdRequestStatus status) {
    }

    public static void a(Uk owner, AdMetaInfo info) {
    }

    public static void a(Uk owner, xk_2 ad) {
    }

    public static void a(Uk owner, InMobiAdRequestStatus status) {
    }

    public static void a(Uk owner, String value) {
    }

    public static void a(Uk owner) {
    }

    public static void b(Uk owner) {
    }

    public static void c(Uk owner) {
    }

    public static void a(Uk owner, HashMap params) {
    }

    public static void b(Uk owner, HashMap params) {
    }
}
