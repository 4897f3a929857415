package ads.events;

import ads.loading.AdUnitConfig;
import ads.loading.MultiAdLoader;

import java.util.concurrent.CountDownLatch;

/** One unit load of a MultiAdLoader: the loader, the unit and the latch its end counts down. */
public final class AdEventData {
    public MultiAdLoader loader;
    public CountDownLatch latch;
    public AdUnitConfig unit;
}
