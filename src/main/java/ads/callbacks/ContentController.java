package ads.callbacks;

import ads.loading.AdLoader;

import java.util.concurrent.CountDownLatch;

/** The callback of one AdLoader load: its end counts down the latch the load step waits on. */
public final class ContentController {
    public final AdLoader ad;
    public final CountDownLatch latch;

    public ContentController(AdLoader ad, CountDownLatch latch) {
        this.ad = ad;
        this.latch = latch;
    }
}
