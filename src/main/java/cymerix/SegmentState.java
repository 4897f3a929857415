/*
 * Running totals for the current evaluation window: its start time, impression count and revenue
 * sum. reset zeroes each one and writes the zero to the ad_segment_config preferences under the
 * keys ImpressionListener uses.
 */
package cymerix;

import android.content.Context;
import android.content.SharedPreferences;

public final class SegmentState {
    public long beginTime;
    public int impressionCount = 0;
    public double revenueSum = 0;

    public void reset(Context context) {
        // Each field is written only when it is not already zero, saving a preferences write when
        // nothing changed.
        if (beginTime != 0) {
            beginTime = 0;
            SharedPreferences prefs = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putLong("interstitial_begin_time", 0);
                editor.apply();
            }
        }

        if (impressionCount != 0) {
            impressionCount = 0;
            SharedPreferences prefs = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putInt("interstitial_impression_count", 0);
                editor.apply();
            }
        }

        // Revenue is tested against a small epsilon, so a sum of 1e-6 or less, including a
        // negative one, is left as it is.
        if (revenueSum > 1e-6) {
            revenueSum = 0;
            SharedPreferences prefs = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putString("interstitial_revenue_sum", String.valueOf(revenueSum));
                editor.apply();
            }
        }
    }
}
