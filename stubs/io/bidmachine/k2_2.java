/* Stands in for BidMachine's GMA adapter error helpers (BidMachine SDK, not served). */
package io.bidmachine;

import com.google.android.gms.ads.AdError;

import gamads.LoadError;

public final class k2_2 {
    private k2_2() {
    }

    public static AdError r(int code, String message) {
        return new AdError(code, message, "io.bidmachine");
    }

    public static AdError L(LoadError error) {
        return new AdError(error.code, error.message, "io.bidmachine");
    }
}
