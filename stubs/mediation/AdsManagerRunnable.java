// Stands in for BidMachine's unified banner ad base (BidMachine SDK, not served).
package mediation;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;

public abstract class AdsManagerRunnable {
    public abstract void load(ContextProvider contextProvider, InitWorker callback, AppStats requestParams,
            AudienceNetworkManager mediationParams, NetworkAdUnit networkAdUnit);

    public abstract void destroy();

    public void show() {
    }

    public void onVisibilityChanged(boolean isViewable) {
    }

    public void render(RendererConfiguration rendererConfiguration) {
    }
}
