package callbacks;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.perf.metrics.Trace;

/** AppLovin SDK initialization callback of the MAX adapter: kind 5 ends the adapter's init trace. */
public final class TraceCallback implements AppLovinSdk.SdkInitializationListener {
    private final Trace trace;
    private final int kind;

    public TraceCallback(Trace trace, int kind) {
        this.trace = trace;
        this.kind = kind;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        trace.stop();
    }
}
