// Stands in for a Chartboost SDK internal (Chartboost SDK, not served).
package com.chartboost.sdk.impl;

/** Keeps the last a3_2 it was handed. */
public class o0_2 {
    public a3_2 current;

    public static void a(o0_2 owner, a3_2 value) {
        owner.current = value;
    }
}
