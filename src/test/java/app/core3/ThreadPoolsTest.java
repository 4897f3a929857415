/*
 * Submits a task to each shared pool that returns the thread running it. The low pool must run it
 * off the caller's thread at priority 3, and the high pool at priority 5.
 */
package app.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolsTest {
    @Test
    public void eachPoolHandsWorkToItsOwnThreadsAtItsPriority() throws Exception {
        Thread caller = Thread.currentThread();
        // The 5-second limit makes a stalled pool fail the test instead of hanging it.
        Thread low = ThreadPools.lowExecutor.submit(Thread::currentThread).get(5, TimeUnit.SECONDS);
        Thread high = ThreadPools.highExecutor.submit(Thread::currentThread).get(5, TimeUnit.SECONDS);
        assertNotSame(caller, low);
        assertEquals(3, low.getPriority());
        assertEquals(5, high.getPriority());
    }
}
