// Stands in for BidMachine's waterfall loader (the BidMachine SDK is not served): the state one waterfall run keeps.
package waterfall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WaterfallLoader {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Store adStore = new Store();
    public final Object adsFormat;
    public final Object session;
    public final Object requestParams;
    public final AdFactory adFactory;
    public final int cacheLimit;
    public String waterfallId;
    public String tag;
    public final ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit> pendingUnits = new ConcurrentLinkedQueue<>();
    /** Each unit's reported status, in report order. */
    public final List<Object[]> results = new ArrayList<>();
    public boolean finished;

    public WaterfallLoader(Context context, Object adsFormat, Object session, Object requestParams,
                           AdFactory adFactory, int cacheLimit) {
        this.context = context;
        this.adsFormat = adsFormat;
        this.session = session;
        this.requestParams = requestParams;
        this.adFactory = adFactory;
        this.cacheLimit = cacheLimit;
    }

    public void reportResult(Waterfall.Configuration.AdUnit adUnit, Waterfall.Result.AdUnit.Status status, Object error) {
        synchronized (results) {
            results.add(new Object[]{adUnit, status, error});
        }
    }

    public void finish() {
        finished = true;
        pendingUnits.clear();
    }

    /** Takes the next pending unit; with none left the waterfall finishes. */
    public void loadNext(Object previous) {
        Waterfall.Configuration.AdUnit next = pendingUnits.poll();
        if (next == null) {
            finish();
        }
    }

    public void trackEvent(TrackEventType type, Waterfall.Configuration.AdUnit adUnit, InternalAd ad, Object error) {
    }

    /** Ads already loaded, newest last. */
    public static class Store {
        public final Object lock = new Object();
        public final List<Object> ads = new ArrayList<>();
        public long lifetimeMs = 30 * 60 * 1000L;

        public boolean isExpired(LoadedUnit unit) {
            return System.currentTimeMillis() - unit.loadedAt > lifetimeMs;
        }

        public int countFor(Object format) {
            int count = 0;
            synchronized (lock) {
                for (Object ad : ads) {
                    if (((LoadedUnit) ad).format == format && !isExpired((LoadedUnit) ad)) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    public interface AdFactory {
        InternalAd create(Object session, Object requestParams, Object format,
                          Waterfall.Configuration.AdUnit adUnit, Object callback);
    }

    /** One ad object of a network adapter. */
    public static class InternalAd {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Map<String, String> extras = new HashMap<>();
        public final Waterfall.Configuration.AdUnit adUnit;

        public InternalAd(Waterfall.Configuration.AdUnit adUnit) {
            this.adUnit = adUnit;
        }
    }
}
