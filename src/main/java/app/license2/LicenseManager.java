package app.license2;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.ads4.PurchaseStore;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import purchase.AdRequest2;

/**
 * The licence state that the app asks (is the user paid, so ads are hidden). Each SKU group
 * holds the purchase data last confirmed by the licence refresh; before any refresh the stored
 * purchase data is read. Without active purchase data the user is free.
 */
public final class LicenseManager {

    public static final AppLogger logger = new AppLogger("LicenseManager");

    public static volatile LicenseManager instance;

    public static final HashMap<String, AdRequest2> licenses = new HashMap<>();

    public final Context context = AppContextHolder.application;

    /**
     * Refreshes the licence from the user's Play purchases.
     */
    public final LicenseClient client = new LicenseClient(context);

    /** Moves a licence stored the old way into this store. */
    public final legacy.LicenseMigrator migrator = new legacy.LicenseMigrator();

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The group's purchase data, or null when there is none.
     */
    public final AdRequest2 findPurchase(String skuGroup) {
        synchronized (licenses) {
            if (!licenses.containsKey(skuGroup)) {
                String stored = PurchaseStore.loadPurchaseData(skuGroup);
                AdRequest2 data = null;
                if (stored != null) {
                    try {
                        data = new AdRequest2(new org.json.JSONObject(stored));
                    } catch (org.json.JSONException e) {
                        logger.error(null, e);
                    }
                }
                licenses.put(skuGroup, data);
            }
            return licenses.get(skuGroup);
        }
    }

    public final AdRequest2 getPurchaseData(String skuGroup) {
        return findPurchase(skuGroup);
    }

    public final AdRequest2 getLicense(String skuGroup) {
        return findPurchase(skuGroup);
    }

    public final boolean hasPurchaseData(String skuGroup) {
        return findPurchase(skuGroup) != null;
    }

    public final boolean isPro(String skuGroup) {
        AdRequest2 data = findPurchase(skuGroup);
        return data != null && data.isActive();
    }

    public final boolean isPro() {
        return isPro("default");
    }

    public final boolean isLicensed(String skuGroup) {
        return isPro(skuGroup);
    }

    public final boolean isLicensed() {
        return isPro();
    }

    /**
     * A paid licence turns the ads off.
     */
    public final boolean shouldDisableAds() {
        return isPro();
    }

    /**
     * The purchase that stands for a group: the first active one, else the first one; null for
     * an empty or null list.
     */
    public static AdRequest2 fromPurchases(List<AdRequest2> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return null;
        }
        for (AdRequest2 purchase : purchases) {
            if (purchase.isActive()) {
                return purchase;
            }
        }
        return purchases.get(0);
    }

    /**
     * Sets the group's purchase data; returns whether it changed.
     */
    public static boolean updateGroup(String skuGroup, AdRequest2 data) {
        AdRequest2 old = getInstance().findPurchase(skuGroup);
        saveLicense(skuGroup, data);
        return old == null ? data != null : !old.equals(data);
    }

    public static void saveLicense(String skuGroup, AdRequest2 data) {
        synchronized (licenses) {
            licenses.put(skuGroup, data);
        }
    }
}
