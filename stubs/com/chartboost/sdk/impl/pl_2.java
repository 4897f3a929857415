// Stands in for a Chartboost SDK internal (Chartboost SDK, not served).
package com.chartboost.sdk.impl;

public final class pl_2 {
    private pl_2() {
    }

    /** A one-shot callback. */
    public interface b_2 {
        void a();
    }
}
