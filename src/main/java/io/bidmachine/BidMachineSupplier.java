/*
 * Provider2 that computes its value from request on each get call, caching nothing: sourceType 0
 * returns BidMachineFetcher.buildResult, and any other value returns
 * BidMachineFetcher.buildParams.
 */
package io.bidmachine;

import app.lazy.Provider2;

public final class BidMachineSupplier implements Provider2 {

    public final int sourceType;
    public final AdRequest request;

    public BidMachineSupplier(AdRequest request, int sourceType) {
        this.sourceType = sourceType;
        this.request = request;
    }

    @Override
    public final Object get() {
        switch (sourceType) {
            case 0:
                return BidMachineFetcher.buildResult(request);
            default:
                return BidMachineFetcher.buildParams(request);
        }
    }
}
