/*
 * Function0 that wraps one of the worker's two sources in a read-only view, chosen by type. Each
 * invoke returns a new wrapper over the same source.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

import flow.ReadOnlySharedView;
import flow.ReadOnlyStateView;

public final class ProviderSupplier implements Function0 {
    public final int type;
    public final InitWorker worker;

    public ProviderSupplier(InitWorker initWorker, int i) {
        this.type = i;
        this.worker = initWorker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new ReadOnlyStateView(this.worker.stateSource);
            // Every type other than 0 yields the shared view over sharedSource.
            default:
                return new ReadOnlySharedView(this.worker.sharedSource);
        }
    }
}
