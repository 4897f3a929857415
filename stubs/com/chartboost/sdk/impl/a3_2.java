// Stands in for a Chartboost SDK internal (Chartboost SDK, not served).
package com.chartboost.sdk.impl;

/** A value an o0_2 is handed by its one-shot callback. */
public class a3_2 {
}
