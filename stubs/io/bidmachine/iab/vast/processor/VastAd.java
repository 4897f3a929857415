/* Stand-in for BidMachine's parcelable VAST ad (not served); BidMachine is absent, so no VAST ad is ever parcelled. */
package io.bidmachine.iab.vast.processor;

import android.os.Parcel;
import android.os.Parcelable;

public class VastAd implements Parcelable {
    public VastAd(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
