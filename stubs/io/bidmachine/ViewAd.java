// Stands in for BidMachine's view ad (BidMachine SDK, not served): an ad of one type that makes its ad object.
package io.bidmachine;

import android.content.Context;

import bidding.AdObjectBase;
import bidding.AdObjectParams;

public abstract class ViewAd extends BidMachineAd {
    public final Context context;
    public final AdsType adsType;

    public ViewAd(Context context, AdsType adsType) {
        this.context = context;
        this.adsType = adsType;
    }

    public abstract AdObjectBase createAdObject(ContextProvider contextProvider, AdRequest adRequest,
            NetworkAdapter adapter, AdObjectParams providerParams, AdProcessCallback callback);
}
