// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

public final class m3_2 {
    public static void a(V2 owner, m3_2 value) {
    }
}
