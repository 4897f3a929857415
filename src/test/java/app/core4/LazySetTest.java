/*
 * Checks that a second thread that asks for the set while the first fill is still running waits
 * for that fill. It must then see the one element, not an empty or partial set.
 */
package app.core4;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import app.lazy.Provider2;

public class LazySetTest {
    @Test
    public void secondCallerDuringFirstFillSeesTheFilledSet() throws Exception {
        LazySet lazySet = new LazySet();
        AtomicInteger seen = new AtomicInteger(-1);
        Thread second = new Thread(() -> seen.set(((java.util.Set) lazySet.get()).size()));
        Provider2 provider = () -> {
            second.start();
            try {
                // The join is capped at 300 ms: if the second caller is blocked until the fill
                // ends, the wait times out and the fill goes on to return "a".
                second.join(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return "a";
        };
        lazySet.pendingProviders = Collections.singleton(provider);

        lazySet.get();
        second.join();

        assertEquals(1, seen.get());
    }
}
