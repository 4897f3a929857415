/*
 * Thread factory that wraps the default executor factory and names every thread it makes
 * "PlayBillingLibrary-" plus a counter starting at 1, giving PlayBillingLibrary-1,
 * PlayBillingLibrary-2 and so on.
 */
package billing.util;

import com.android.billingclient.api.a_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCount;

    public BillingThreadFactory(final a_2 owner) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread newThread = this.defaultFactory.newThread(runnable);
        // getAndIncrement is atomic, so threads created concurrently still get distinct numbers.
        newThread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
        return newThread;
    }
}
