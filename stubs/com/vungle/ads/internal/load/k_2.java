// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; there is no ad engine here, so each call does nothing and no ad ever fills.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.model.j3_2;
import com.vungle.ads.internal.network.o;

public final class k_2 {
    public static void a(l_2 loader, j3_2 advertisement, o response) {
    }

    public static void a(l_2 loader, Throwable error) {
    }
}
