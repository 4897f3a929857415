// Stands in for the GMA next-gen SDK's component factory (ads_mobile_sdk, not served): builds the SDK component.
package ads_mobile_sdk;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ft0 implements Function0<Object> {
    private final Context appContext;

    public ft0(Context context, Context appContext, Object initializationConfig) {
        this.appContext = appContext;
    }

    @Override
    public Object invoke() {
        return new fb0(appContext);
    }
}
