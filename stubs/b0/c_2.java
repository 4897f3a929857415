// Stands in for the GMA next-gen SDK's native ad load task (ads_mobile_sdk, not served): the SDK runs it on its
// scope; with no ad server here every load ends in no fill through the callback.
package b0;

import app.ads.banner.NativeAdLoadCallback;
import kotlin.jvm.functions.Function1;
import zj.w_2;
import zj.x_2;

public final class c_2 implements Function1<Object, Object> {
    private final Object configuration;
    private final NativeAdLoadCallback callback;

    public c_2(Object configuration, NativeAdLoadCallback callback, Object continuation, int arity) {
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object continuation) {
        callback.onAdFailedToLoad(new x_2(w_2.NO_FILL, "No fill", null));
        return kotlin.Unit.INSTANCE;
    }
}
