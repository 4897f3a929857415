// Stand-in for an ad SDK internal (renamed; not served): the SDK instance holder.
package sdkstate;

import android.content.Context;

/** The running ad SDK instance, null until it starts; b is its context. */
public class AdSdkState {
    public static AdSdkState sdkInstance;

    public final Context b;

    public AdSdkState(Context context) {
        this.b = context;
    }
}
