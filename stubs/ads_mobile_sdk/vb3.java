// Stands in for the GMA next-gen SDK's named thread factory (ads_mobile_sdk, not served).
package ads_mobile_sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class vb3 implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public vb3(Object group, String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + " #" + count.incrementAndGet());
    }
}
