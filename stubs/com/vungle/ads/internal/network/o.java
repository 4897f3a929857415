// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; there is no ad engine here, so each call does nothing and no ad ever fills.
package com.vungle.ads.internal.network;

public final class o {
}
