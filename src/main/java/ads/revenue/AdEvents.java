/*
 * Lazily created process-wide holder pairing one AdEventTracker with the context, ads manager and
 * revenue reporter that tracker reads; callers assign those public fields after getInstance.
 */
package ads.revenue;

import android.content.Context;

import ads3.AdsManager;

import app.core3.AppLogger;

public final class AdEvents {
  public static volatile AdEvents instance;
  public final AdEventTracker eventTracker = new AdEventTracker(this);
  public AdRevenueReporter revenueReporter;
  public Context context;
  public AdsManager adConfig;
  public static final AppLogger logger = new AppLogger("AdEvents");

  /**
   * Double-checked locking; the volatile field ensures another thread never sees a half-built
   * instance.
   */
  public static AdEvents getInstance() {
    if (instance == null) {
      synchronized (AdEvents.class) {
        if (instance == null) {
          instance = new AdEvents();
        }
      }
    }
    return instance;
  }
}
