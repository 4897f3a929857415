/*
 * Holds one shared MeasureState, created with the value 7, as a constant.
 */
package app.config;

import measure.MeasureState;

import crypto.aescmac.PurchaseCallbacks;

public final class DefaultSettings implements PurchaseCallbacks {
    public static final MeasureState settings = new MeasureState(7);
}
