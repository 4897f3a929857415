/*
 * Static holders for the two preference stores the revenue listeners use, plus a reader for
 * per-name running sums.
 */
package ads.revenue;

import android.content.Context;
import android.text.TextUtils;

import prefs.PrefsStore;

public abstract class AdRevenueStore {
  public static final PrefsStore ilrdConfigPrefs = new PrefsStore("ilrd_ad_config");
  public static final PrefsStore thRevenuePrefs = new PrefsStore("th_revenue_config");

  /**
   * Returns 0 for a null or empty name without reading preferences; otherwise reads the key
   * ad_revenue_sum_ plus the name, defaulting to 0.
   */
  public static float getAdRevenueSum(Context context, String str) {
    if (TextUtils.isEmpty(str)) {
      return 0.0F;
    }
    return ilrdConfigPrefs.getFloat(context, "ad_revenue_sum_" + str, 0.0F);
  }
}
