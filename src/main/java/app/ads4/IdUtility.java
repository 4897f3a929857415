/*
 * Looks up two device identifiers: the Play services advertising id and the Firebase Analytics app
 * instance id. The advertising id is read synchronously, and any failure gives an empty string.
 * The Firebase id comes from an asynchronous task whose completion listener is given this instance
 * and a latch. fetchFirebaseId waits on that latch for up to five seconds, then returns whatever
 * firebaseUserId holds at that point. getIdWithRetry makes at most two such attempts.
 * requestAdvertisingId passes the context and callback to a task run on a shared medium-sized
 * executor.
 */
package app.ads4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.cytevel.tasks.DispatchRunnable;
import app.util2.ConsumeCallback;

public final class IdUtility {

    public static final AppLogger LOG = new AppLogger("GoogleIdUtility");

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile IdUtility instance = null;

    public final Handler mainHandler;

    public String firebaseUserId;

    public IdUtility() {
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = null;

        try {
            // getAdvertisingIdInfo blocks and can throw for several reasons; any exception is
            // logged and leaves info null.
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            LOG.error(null, e);
        }

        // Falls back to an empty string when no info was obtained.
        return info != null ? info.getId() : "";
    }

    public static IdUtility getInstance() {
        if (instance == null) {
            synchronized (IdUtility.class) {
                if (instance == null) {
                    instance = new IdUtility();
                }
            }
        }

        return instance;
    }

    public final String getIdWithRetry(Context context) {
        // Starting at 1 allows one retry. A first empty result sleeps 200 ms and tries again, and
        // a second empty result is returned as it is. The worst case is two five-second waits plus
        // the sleep.
        int retries = 1;

        while (true) {
            String userId = this.fetchFirebaseId(context);
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }

            if (retries <= 0) {
                return userId;
            }

            --retries;

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
    }

    // Blocks for up to five seconds while the id is looked up.
    public final String fetchFirebaseId(Context context) {
        // A cached non-empty id skips the Firebase lookup entirely.
        if (TextUtils.isEmpty(this.firebaseUserId)) {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                FirebaseAnalytics.getInstance(context)
                        .getAppInstanceId()
                        .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ConsumeCallback(15, this, latch));
                // The await result is ignored. On timeout the method carries on and returns the
                // field as it stands, which may still be empty or null.
                latch.await(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }

        net.pubnative.lite.sdk.a_2.s(new StringBuilder("firebase user id: "), this.firebaseUserId, LOG);
        return this.firebaseUserId;
    }

    public final void requestAdvertisingId(Context context, IdCallback callback) {
        Runnable task = new DispatchRunnable(this, context, callback, 13);
        ThreadPools.mediumExecutor.execute(task);
    }

}
