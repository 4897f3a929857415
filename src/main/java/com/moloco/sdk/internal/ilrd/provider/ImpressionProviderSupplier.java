/*
 * Function0 that wraps one of the holder's two sources in a read-only view, picked by type. Each
 * invoke builds a new wrapper around the same underlying source.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

import flow.ReadOnlySharedView;
import flow.ReadOnlyStateView;

public final class ImpressionProviderSupplier implements Function0 {
    public final int type;
    public final ProviderHolder holder;

    public ImpressionProviderSupplier(ProviderHolder providerHolder, int i) {
        this.type = i;
        this.holder = providerHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new ReadOnlyStateView(this.holder.stateSource);
            // Any type other than 0 lands here, not only 1, and gets a shared view over
            // sharedSource.
            default:
                return new ReadOnlySharedView(this.holder.sharedSource);
        }
    }
}
