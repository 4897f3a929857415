/*
 * Lends pooled DynamicAd objects to network ad units, one unit per ad at a time. The candidate
 * list is guarded by listLock and the unit-to-ad map by mapLock, and reserveAd holds listLock
 * while it takes mapLock. An ad is free when no map entry points to it.
 */
package ads.dynamic;

import ads.helpers.StringUtils;
import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import common.CrashReporter;
import core.ApiLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class AdPool {

    public final ApiLogger logger;
    public final ArrayList ads;
    public final Object listLock;
    /**
     * Weak keys let a unit's entry vanish once nothing else references that unit.
     */
    public final WeakHashMap adsByUnit;
    public final Object mapLock;

    public AdPool(String str) {
        this.logger = new ApiLogger(StringUtils.concat(str, "AdManager"));
        this.ads = new ArrayList();
        this.listLock = new Object();
        this.adsByUnit = new WeakHashMap();
        this.mapLock = new Object();
    }

    /**
     * Counts all pooled ads of the format, whether reserved or not.
     */
    public final int countReserved(AdsFormat format) {
        int i;
        synchronized (this.listLock) {
            i = 0;
            Iterator it = this.ads.iterator();
            while (it.hasNext()) {
                if (((DynamicAd) it.next()).format == format) {
                    i++;
                }
            }
        }
        return i;
    }

    public final DynamicAd getAdByUnit(NetworkAdUnit networkAdUnit) {
        DynamicAd dynamicAd;
        synchronized (this.mapLock) {
            dynamicAd = (DynamicAd) this.adsByUnit.get(networkAdUnit);
        }
        return dynamicAd;
    }

    /**
     * Counts only the reserved ads of the format, one per map entry.
     */
    public final int countAvailable(AdsFormat format) {
        int i;
        synchronized (this.mapLock) {
            i = 0;
            Iterator it = this.adsByUnit.values().iterator();
            while (it.hasNext()) {
                if (((DynamicAd) it.next()).format == format) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * containsValue scans every entry in the map.
     */
    public final boolean isInUse(DynamicAd dynamicAd) {
        boolean containsValue;
        synchronized (this.mapLock) {
            containsValue = this.adsByUnit.containsValue(dynamicAd);
        }
        return containsValue;
    }

    /**
     * Takes the first free ad of the format in list order and maps the unit to it, or returns null
     * and changes nothing. Holding listLock through both the search and the put stops two
     * reservers from picking the same ad. A unit that already held an ad is remapped, which frees
     * the old ad.
     */
    public final DynamicAd reserveAd(NetworkAdUnit networkAdUnit, AdsFormat format) {
        DynamicAd dynamicAd;
        synchronized (this.listLock) {
            synchronized (this.listLock) {
                dynamicAd = null;
                Iterator it = this.ads.iterator();
                while (it.hasNext()) {
                    DynamicAd dynamicAd2 = (DynamicAd) it.next();
                    if (dynamicAd2.format == format && !isInUse(dynamicAd2)) {
                        dynamicAd = dynamicAd2;
                        break;
                    }
                }
            }
            if (dynamicAd != null) {
                synchronized (this.mapLock) {
                    // Kind 0 makes the supplier describe a reservation.
                    CrashReporter.log(this.logger, new ReserveMessageSupplier(this, networkAdUnit, dynamicAd, 0));
                    this.adsByUnit.put(networkAdUnit, dynamicAd);
                }
            }
        }
        return dynamicAd;
    }

    public final void unreserveAd(NetworkAdUnit networkAdUnit) {
        synchronized (this.mapLock) {
            // Unreserving a unit that has no reservation does nothing and logs nothing.
            DynamicAd dynamicAd = (DynamicAd) this.adsByUnit.remove(networkAdUnit);
            if (dynamicAd != null) {
                CrashReporter.log(this.logger, new ReserveMessageSupplier(this, networkAdUnit, dynamicAd, 1));
            }
        }
    }

    /**
     * Keys are collected first because removing entries while iterating the entry set would throw
     * ConcurrentModificationException. unreserveAd re-enters mapLock, which Java monitors permit.
     */
    public final void releaseAd(DynamicAd dynamicAd) {
        synchronized (this.mapLock) {
            ArrayList arrayList = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) this.adsByUnit.entrySet()) {
                if (((DynamicAd) entry.getValue()).equals(dynamicAd)) {
                    arrayList.add((NetworkAdUnit) entry.getKey());
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                unreserveAd((NetworkAdUnit) it.next());
            }
        }
    }
}
