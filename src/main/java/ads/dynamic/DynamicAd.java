/*
 * Base for a single waterfall ad unit, tracking its lifecycle in a volatile state that starts at
 * 1, becomes 5 when shown and 6 when expired. An ExpirationHandler built from the unit's
 * expiration time reports to onExpired. On destroy, the owner's AdUnitTracker either removes the
 * ad or takes it back into its pool. Subclasses supply loading and showing.
 */
package ads.dynamic;

import android.content.Context;

import adstate.AdStates;

import app.bridge.TaggedHolder;

import callback.BannerListener;

import com.ironsource.hh_2;

import common.CrashReporter;
import app.core3.AppContextHolder;

import core.ApiLogger;

import io.bidmachine.AdsFormat;
import io.bidmachine.ExpirationHandler;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DynamicAd implements ExpirationHandler.Listener {
    /**
     * Weak, so the ad does not keep its listener alive; it is cleared on destroy.
     */
    public WeakReference listenerRef;
    public volatile int state = 1;
    public final ApiLogger logger;
    public final AdsFormat format;
    public final Waterfall.Configuration.AdUnit adUnit;
    public final TaggedHolder owner;
    public final ExpirationHandler expiration;
    public final ConcurrentHashMap extras;

    public DynamicAd(DynamicNetworkConfig config, AdsFormat format, Waterfall.Configuration.AdUnit adUnit, TaggedHolder owner) {
        this.logger = new ApiLogger("GAMDynamicAd");
        this.format = format;
        this.adUnit = adUnit;
        this.owner = owner;
        long expirationTime = adUnit.getExpirationTime();
        this.expiration = new ExpirationHandler(expirationTime, this);
        this.extras = new ConcurrentHashMap<>();
    }

    /**
     * Any Throwable is reported rather than thrown, so callers never see a failure from here.
     */
    public final void destroy(boolean expired) {
        try {
            CrashReporter.log(logger, new AdLogMessage(this, 2));
            Reference ref = this.listenerRef;
            if (ref != null) {
                ref.clear();
            }
            this.listenerRef = null;
            if (expired) {
                this.expiration.stop();
                AppContextHolder.post(new hh_2(this, 26));
            }
            AdUnitTracker tracker = (AdUnitTracker) owner.value;
            // With expired true the ad is removed from the tracker; with false it is released to
            // the pool for reuse, and its expiration timer is not stopped.
            if (expired) {
                tracker.remove(this);
                return;
            }
            // Not finished: hand the ad back for reuse
            tracker.pool.releaseAd(this);
            return;
        } catch (Throwable e) {
            CrashReporter.report(e);
            return;
        }
    }

    public abstract void startLoad();

    public abstract void startShow(Context context, AdCallback adCallback);

    public final void onShown() {
        CrashReporter.log(logger, new AdLogMessage(this, 3));
        AdUnitTracker tracker = (AdUnitTracker) owner.value;
        tracker.remove(this);
        tracker.track(TrackEventType.AdUnitShown, adUnit, this, null);
        state = 5;
        // Stopping the timer after a show means no expiry callback follows it.
        expiration.stop();
    }

    @Override
    public final void onExpired() {
        int current = this.state;
        // Ads whose state has ordinal 4 or more are ignored; state 0 is excluded before the
        // ordinal is consulted.
        if (current != 0 && AdStates.ordinal(current) >= 4) {
            return;
        }
        CrashReporter.log(logger, new AdLogMessage(this, 1));
        AdUnitTracker tracker = (AdUnitTracker) owner.value;
        TrackEventType trackEventType = TrackEventType.AdUnitExpired;
        Waterfall.Configuration.AdUnit expiredUnit = adUnit;
        AdStateListener listener = null;
        tracker.track(trackEventType, expiredUnit, this, null);
        this.state = 6;
        Reference ref = this.listenerRef;
        if (ref != null) {
            // The listener may already be collected; then no onExpired reaches the callback, but
            // the ad is still destroyed.
            listener = (AdStateListener) ref.get();
        }
        if (listener != null) {
            ((BannerListener) ((LoadErrorReporter) listener).callback).onExpired();
        }
        destroy(true);
    }

    @Override
    public final String toString() {
        return logger + ", " + AdUnits.describe(adUnit);
    }
}
