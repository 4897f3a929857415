package app.ads.gam;

import java.util.ArrayList;

import app.ads.pangle.PangleAppOpenBenchAd;
import app.ads.pangle.PangleInterstitialBenchAd;
import app.core3.AppContextHolder;
import app.core3.AppLogger;

/** Keeps the bench ads, loads them and finds a loaded one for a type and policy. */
public final class AdsTaskScheduler {

    public static final AppLogger LOG = new AppLogger("AdsTaskScheduler");

    private static volatile AdsTaskScheduler instance;

    public final ArrayList<BenchAd> benchAds = new ArrayList<>();
    public volatile boolean initialized;
    /** Whether bench ads load again when the app comes to the foreground. */
    public volatile boolean autoLoadEnabled = true;

    public static AdsTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (AdsTaskScheduler.class) {
                if (instance == null) {
                    instance = new AdsTaskScheduler();
                }
            }
        }
        return instance;
    }

    /** Sets up the bench ads on the first call, then loads every type. */
    public void schedule() {
        synchronized (this) {
            if (!initialized) {
                benchAds.add(new PangleInterstitialBenchAd());
                benchAds.add(new PangleAppOpenBenchAd());
                initialized = true;
                LOG.debug("Bench ads set up: " + benchAds.size());
            }
        }
        startLoading(1);
        startLoading(2);
    }

    public void startLoading(int type) {
        if (!initialized) {
            return;
        }
        ArrayList<BenchAd> ads;
        synchronized (this) {
            ads = new ArrayList<>(benchAds);
        }
        for (BenchAd ad : ads) {
            if (ad.getType() == type) {
                ad.load(AppContextHolder.context);
            }
        }
    }

    /**
     * The first loaded bench ad of the type, in bench order; with a policy, only while that policy is
     * enabled. Null when none.
     */
    public BenchAd getLoadedAd(int type, AdPolicy policy) {
        if (!initialized || (policy != null && !AdPolicyManager.getInstance().isPolicyEnabled(policy))) {
            return null;
        }
        synchronized (this) {
            for (BenchAd ad : benchAds) {
                if (ad.getType() == type && ad.isLoaded()) {
                    return ad;
                }
            }
        }
        return null;
    }

    public BenchAd findReadyAd(int type, AdPolicy policy) {
        return getLoadedAd(type, policy);
    }
}
