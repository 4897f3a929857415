package app.debug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.core3.AppLogger;
import app.handlers.ActivityHolder;
import app.torvetor.ToggleListener;

/**
 * The ads debug screen's toggle rows: each row id switches one flag of the "ad_config" preferences
 * (1 ads enabled, 2 test ads, 3 always show, 4 toast ad info, 6 ad log, 12 all scenes). Switching test
 * ads ends the process, so the ad SDKs start again with the new setting.
 */
public final class DebugActionHandler implements ToggleListener, PurchasesUpdatedListener {

    public static final AppLogger LOG = new AppLogger("DebugActionHandler");
    public final Context context;
    public final Object target;
    public final int kind;
    /** Kind 12: the debug screen (licence or app-config) a consume was started from. */
    public final Activity activity;

    public DebugActionHandler(Context context) {
        this.context = context;
        this.target = null;
        this.kind = 0;
        this.activity = null;
    }

    /**
     * Kind 11: BillingManager's purchase listener. Kind 12: a debug screen's consume,
     * target being the ActivityHolder of that screen.
     */
    public DebugActionHandler(Object target, int kind) {
        this.context = null;
        this.target = target;
        this.kind = kind;
        this.activity = target instanceof ActivityHolder ? ((ActivityHolder) target).activity : null;
    }

    /**
     * Kind 11. The app/billing2 engine starts no purchase flow (the licence screens buy through
     * iab.IabController), so an update is only logged; nothing is granted here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        LOG.info("onPurchasesUpdated, responseCode: " + result.getResponseCode());
    }

    @Override
    public void onToggled(int id, boolean isOn) {
        String key;
        switch (id) {
            case 1:
                key = "is_ads_enabled";
                break;
            case 2:
                key = "is_test_ads_enabled";
                break;
            case 3:
                key = "is_always_show_ads_enabled";
                break;
            case 4:
                key = "is_show_toast_ad_info_enabled";
                break;
            case 6:
                key = "is_ad_log_enabled";
                break;
            case 12:
                key = "is_all_scene_enabled";
                break;
            default:
                return;
        }
        SharedPreferences preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        if (id == 2) {
            // commit, not apply: the value must be on disk before the process ends.
            preferences.edit().putBoolean(key, isOn).commit();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        preferences.edit().putBoolean(key, isOn).apply();
    }
}
