/*
 * Carries one sign-in load: waitForClients blocks until the client's API clients report in or 5
 * seconds pass, and postResult hands the outcome to a single main-looper LoaderHandler. That
 * handler reads cancelled to choose between dropping and delivering, then counts down latch and
 * sets state to 3.
 */
package app.signin;

import android.os.Looper;
import android.util.Log;

import app.delegate.ThreadUtils;

import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import threading.SimpleThreadFactory;

public final class SignInLoader implements Runnable {

    public static volatile ThreadPoolExecutor defaultExecutor;
    public static final ThreadPoolExecutor executor;

    public final zbc signInClient;
    public final com.google.android.gms.analytics.a analyticsTracker;
    public final ThreadUtils timeoutTask;
    public final CountDownLatch latch;

    public final AtomicBoolean cancelled;
    public final AtomicBoolean finished;

    /**
     * Starts at 1; LoaderHandler sets it to 3 once a result is handled.
     */
    public volatile int state;

    public SignInLoader(zbc signInClient) {
        this.state = 1;
        this.cancelled = new AtomicBoolean();
        this.finished = new AtomicBoolean();
        this.signInClient = signInClient;
        this.timeoutTask = new ThreadUtils(this, 6);
        this.analyticsTracker = new com.google.android.gms.analytics.a(this, timeoutTask);
        this.latch = new CountDownLatch(1);
    }

    public final void waitForClients() {
        int count = 0;
        // Counts only clients whose y call returns true; with none, tryAcquire of 0 permits
        // succeeds at once.
        for (GoogleApiClient client : (Set<GoogleApiClient>) this.signInClient.k) {
            if (client.y(this.signInClient)) {
                count++;
            }
        }

        try {
            // Returns after at most 5 seconds whether or not all permits were acquired.
            this.signInClient.j.tryAcquire(count, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Throwable cause = e;
            Log.i("GACSignInLoader", "Unexpected InterruptedException", cause);
            // Restores the interrupt flag cleared when the exception was thrown, so code further
            // up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public final void postResult(Object result) {
        LoaderHandler handler;
        // The class lock means only one main-looper handler is ever created, even when threads
        // post their first results together.
        synchronized (SignInLoader.class) {
            if (mainHandler == null) {
                mainHandler = new LoaderHandler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        LoaderResult wrapper = new LoaderResult(this, result);
        // What 1 selects the delivery case in LoaderHandler.
        handler.obtainMessage(1, (Object)wrapper).sendToTarget();
    }

    @Override
    public final void run() {
        this.signInClient.b();
    }

    public static LoaderHandler mainHandler;

    static {
        SimpleThreadFactory factory = new SimpleThreadFactory(7);
        // With 5 core threads and a queue of 10, extra threads up to 128 start only once the queue
        // is full; past that, new tasks are rejected.
        Object queue = new LinkedBlockingQueue(10);
        executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, (java.util.concurrent.BlockingQueue)queue, (java.util.concurrent.ThreadFactory)factory);
        defaultExecutor = executor;
    }
}
