/*
 * Feeds interstitial ad revenue into the segment controller. Each paid interstitial impression
 * adds to the running revenue and impression count, both mirrored into the ad_segment_config
 * preferences, and then the configured count or duration is checked to decide whether to
 * re-evaluate the segment. Other ad types, and a config that is not valid, are ignored.
 */
package cymerix;

import android.content.Context;
import android.content.SharedPreferences;

import adevent.AdEventListener;

import ads.model2.AdRevenue;

import adtype.AdType;

public final class ImpressionListener implements AdEventListener {
    public final AdSegmentsController controller;

    public ImpressionListener(AdSegmentsController controller) {
        this.controller = controller;
    }

    @Override
    public void onRevenuePaid(AdRevenue revenue) {
        if (AdType.valueOf(revenue.adType) != AdType.Interstitial) {
            return;
        }
        AdSegmentsController controller = this.controller;
        //判断分层配置是否有效
        if (!controller.config.isValid()) {
            return;
        }
        long beginTime = controller.state.beginTime;
        // A beginTime of 0 or less means no window is open, so this impression opens one at the
        // current time and stores it.
        if (beginTime <= 0) {
            beginTime = System.currentTimeMillis();
            controller.state.beginTime = beginTime;
            //把开始时间保存起来
            SharedPreferences prefs = controller.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putLong("interstitial_begin_time", beginTime);
                editor.apply();
            }
        }
        controller.state.revenueSum += revenue.revenue;
        //存储累计的收入金额
        SharedPreferences prefs = controller.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
        if (editor != null) {
            // The sum is stored as a string because SharedPreferences has no double type.
            editor.putString("interstitial_revenue_sum", String.valueOf(controller.state.revenueSum));
            editor.apply();
        }
        controller.state.impressionCount += 1;
        //存储累计的广告展示数量
        prefs = controller.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = (prefs != null) ? prefs.edit() : null;
        if (editor2 != null) {
            editor2.putInt("interstitial_impression_count", controller.state.impressionCount);
            editor2.apply();
        }
        // mode is compared case-sensitively; the loader always stores it lower-case.
        if ("count".equals(controller.config.mode)) {
            //计算次数方式
            if (controller.state.impressionCount >= controller.config.threshold) {
                AdSegmentsController.evaluateSegment(controller);
            } else {
                AdSegmentsController.logger.debug("Impression count does NOT meet requirement, count: " + controller.state.impressionCount + ", threshold: " + controller.config.threshold);
            }
        } else if ("duration".equals(controller.config.mode)) {
            //时间方式
            long duration = System.currentTimeMillis() - beginTime;
            // Elapsed time since the window opened; with a one-day duration, impressions within 24
            // hours of the first one only log.
            if (duration >= controller.config.durationMillis) {
                AdSegmentsController.evaluateSegment(controller);
            } else {
                AdSegmentsController.logger.debug("Duration does NOT meet requirement, duration: " + duration + ", threshold: " + controller.config.durationMillis);
            }
        } else {
            AdSegmentsController.logger.error("Unknown cymeRixMode: " + controller.config.mode, null);
        }
    }
}
