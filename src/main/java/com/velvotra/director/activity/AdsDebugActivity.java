/*
 * Debug screen for ads that shows a list of toggles and actions built from ad_config preferences
 * and the ads stack, plus a status line reporting which ad formats are loaded. onCreate inflates
 * the layout, styles the title bar, fills the status line once, starts a one-second repeating
 * Timer task and runs UMP handling. onResume rebuilds the list so the toggles reflect stored
 * values, and pause and resume are forwarded to the interstitial view. onDestroy releases every
 * held ad object and cancels the Timer.
 */
package com.velvotra.director.activity;

import app.coroutines.dispatch.StringBuilderHelper;

import ads_mobile_sdk.hr1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import app.callbacks2.BasePresenter;

import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.ItemFactory;
import app.torvetor.ListItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;

import app.ads.pangle.PangleAppOpenBenchAd;
import app.ads.pangle.PangleInterstitialBenchAd;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import app.ui.clicks.ClickDispatcher;

import ads3.AdViewLifecycle;
import ads3.AdPresenter;
import ads3.NativePresenter;
import ads3.AdsManager;

import app.core3.AppLogger;

import app.consent2.UmpConsentHelper;

import app.debug.DebugActionHandler;

import app.listeners.ItemClickListener;

import ads.provider.MaxAdapter;

import app.drama.ui.TitleBarController;

import wrapper.ActivityWrapper;

import ads5.AdController;

import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.BenchAd;

import you.drama.shorts.R;

public class AdsDebugActivity extends ThemedBaseActivity<BasePresenter> {
    public static final AppLogger LOG2 = new AppLogger("AdsDebugActivity");
    /**
     * Shared by every clickable text item in the list.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 9);
    /**
     * Shared by every toggle item in the list.
     */
    public final DebugActionHandler toggleListener = new DebugActionHandler(this);
    /**
     * Ad objects released in onDestroy; each stays null until assigned.
     */
    public hr1 appOpenAd;
    /**
     * Cancelled in onDestroy so the repeating task stops with the activity.
     */
    public Timer refreshTimer;
    public NativePresenter bannerAd;
    public AdViewLifecycle interstitialAd;

    public final void setupDiagnosticList() {
        List<ListItemView> itemViews = new ArrayList<>();
        AdsManager adsManager = AdsManager.getInstance();
        // Label taken from the manager's runtime type, Max for a MaxAdapter and Admob otherwise;
        // it also prefixes the Ad Debug item's title.
        String mediation = adsManager.audienceNetworkManager instanceof MaxAdapter ? "Max" : "Admob";

        // The second constructor argument is the item's numeric key; across the list the keys 1 to
        // 22 each appear once, in list order 13, 1, 2, 12, 3 and so on. This item only shows
        // values and gets no click listener.
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 13, "Mediation");
        textOperationItemView.setValue(mediation);
        // The version numbers are fixed literals shown as the item's comment.
        textOperationItemView.setComment("Core Version: " + 10600 + ", Director Version: " + 2);
        itemViews.add(textOperationItemView);

        SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean defaultValue = true;
        // Each toggle reads its own key from the private ad_config file; Enable Ads falls back to
        // true.
        ToggleItemView enableAdsItem = new ToggleItemView(this, 1, "Enable Ads", sharedPreferences == null ? defaultValue : sharedPreferences.getBoolean("is_ads_enabled", true));
        enableAdsItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(enableAdsItem);

        SharedPreferences sharedPreferences2 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // From here defaultValue stays false and is the fallback for all later toggles.
        defaultValue = false;
        ToggleItemView testAdsItem = new ToggleItemView(this, 2, "Use Test Ads", sharedPreferences2 == null ? defaultValue : sharedPreferences2.getBoolean("is_test_ads_enabled", false));
        testAdsItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(testAdsItem);

        SharedPreferences sharedPreferences3 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        ToggleItemView allScenesItem = new ToggleItemView(this, 12, "Enable All Scenes", sharedPreferences3 == null ? defaultValue : sharedPreferences3.getBoolean("is_all_scene_enabled", false));
        allScenesItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(allScenesItem);

        SharedPreferences sharedPreferences4 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        ToggleItemView alwaysShowItem = new ToggleItemView(this, 3, "Always Show Ads", sharedPreferences4 == null ? defaultValue : sharedPreferences4.getBoolean("is_always_show_ads_enabled", false));
        alwaysShowItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(alwaysShowItem);

        SharedPreferences sharedPreferences5 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        ToggleItemView toastInfoItem = new ToggleItemView(this, 4, "Toast Info when Ad Shown", sharedPreferences5 == null ? defaultValue : sharedPreferences5.getBoolean("is_show_toast_ad_info_enabled", false));
        toastInfoItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(toastInfoItem);

        SharedPreferences sharedPreferences6 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        ToggleItemView adLogItem = new ToggleItemView(this, 6, "Ad Log", sharedPreferences6 == null ? defaultValue : sharedPreferences6.getBoolean("is_ad_log_enabled", false));
        adLogItem.setToggleButtonClickListener(this.toggleListener);
        itemViews.add(adLogItem);

        TextOperationItemView adDebugItem = new TextOperationItemView(this, 5, mediation + " Ad Debug");
        adDebugItem.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(adDebugItem);

        TextOperationItemView umpItem = new TextOperationItemView(this, 15, "Update UMP and Show Form if Needed");
        boolean umpEnabled = UmpConsentHelper.debugMode;
        // The comment summarizes current UMP consent information, read fresh on each rebuild.
        umpItem.setComment(UmpConsentHelper.describe(UserMessagingPlatform.getConsentInformation(this)));
        umpItem.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(umpItem);

        TextOperationItemView textOperationItemView4 = new TextOperationItemView(this, 16, "Show UMP form again");
        textOperationItemView4.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView4);


        // Reset UMP item
        TextOperationItemView resetUmpItem = new TextOperationItemView(this, 17, "Reset UMP");
        resetUmpItem.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(resetUmpItem);

        TextOperationItemView textOperationItemView5 = new TextOperationItemView(this, 18, "UMP TC String");
        // Shows the stored TC string as the item comment.
        textOperationItemView5.setComment(UmpConsentHelper.getTcString(this));
        textOperationItemView5.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView5);

        TextOperationItemView textOperationItemView6 = new TextOperationItemView(this, 7, "Show Banner Ad");
        textOperationItemView6.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView6);

        TextOperationItemView textOperationItemView7 = new TextOperationItemView(this, 8, "Show Native Ad");
        textOperationItemView7.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView7);

        TextOperationItemView textOperationItemView8 = new TextOperationItemView(this, 14, "Show Admob Native Ad");
        textOperationItemView8.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView8);

        TextOperationItemView textOperationItemView9 = new TextOperationItemView(this, 9, "Show Interstitial Ad");
        textOperationItemView9.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView9);

        TextOperationItemView textOperationItemView10 = new TextOperationItemView(this, 19, "Show Native Interstitial Ad");
        textOperationItemView10.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView10);

        TextOperationItemView textOperationItemView11 = new TextOperationItemView(this, 20, "Show Native AppOpen Ad");
        textOperationItemView11.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView11);

        TextOperationItemView textOperationItemView12 = new TextOperationItemView(this, 21, "Show Pangle Interstitial Ad");
        textOperationItemView12.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView12);

        TextOperationItemView textOperationItemView13 = new TextOperationItemView(this, 22, "Show Pangle AppOpen Ad");
        textOperationItemView13.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView13);
        TextOperationItemView textOperationItemViewRewarded = new TextOperationItemView(this, 10, "Show Rewarded Ad");
        textOperationItemViewRewarded.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemViewRewarded);

        TextOperationItemView textOperationItemView15 = new TextOperationItemView(this, 11, "Clear Ad View");
        textOperationItemView15.setThinkItemClickListener(this.itemClickListener);
        itemViews.add(textOperationItemView15);

        ((TorveTor) findViewById(R.id.tlv_diagnostic)).setAdapter(new ItemFactory(itemViews));
    }

    /**
     * Returns the first loaded type-1 bench ad of the given class, in scheduler order. Returns
     * null when the scheduler is not initialized or nothing matches.
     */
    public static BenchAd findLoadedAd(Class clazz) {
        AdsTaskScheduler scheduler = AdsTaskScheduler.getInstance();
        ArrayList loadedAds = new ArrayList();
        // Before initialization benchAds is not read at all.
        if (scheduler.initialized) {
            Iterator it = scheduler.benchAds.iterator();
            while (it.hasNext()) {
                BenchAd benchAd = (BenchAd) it.next();
                // Only type-1 ads that report loaded become candidates; the class check comes
                // afterwards.
                if (1 == benchAd.getType() && benchAd.isLoaded()) {
                    loadedAds.add(benchAd);
                }
            }
        }
        Iterator it2 = loadedAds.iterator();
        while (it2.hasNext()) {
            BenchAd loadedAd = (BenchAd) it2.next();
            if (clazz.isInstance(loadedAd)) {
                return loadedAd;
            }
        }
        return null;
    }

    /**
     * Fills the status view with readiness for native, interstitial, rewarded and both bench ad
     * classes, followed by the current time formatted in the app locale.
     */
    public final void refreshAdLoadStatus() {
        TextView adLoadStatusView = (TextView) findViewById(R.id.ad_load_status_view);
        String loadAdResult = "Native Ad: " + AdsManager.getInstance().isNativeReady() + ", ";
        StringBuilder builder = StringBuilderHelper.newBuilder(StringBuilderHelper.newBuilder(loadAdResult, "Interstitial Ad: ")
                .append(AdsManager.getInstance().isInterstitialReady()).append(", ").toString(), "Rewarded Ad: ");
        AdPresenter rewardedAd = AdsManager.getInstance().rewardedPresenter;
        // Rewarded readiness is false when no rewarded presenter exists, so no null presenter is
        // dereferenced.
        String builder2 = StringBuilderHelper.appendToString(builder, rewardedAd != null && rewardedAd.isAdReady(), ", ");
        BenchAd loadedInterstitialAd = findLoadedAd(PangleInterstitialBenchAd.class);
        // Each bench entry is true when findLoadedAd returns an instance of that class.
        String builder3 = StringBuilderHelper.appendToString(StringBuilderHelper.newBuilder(builder2, "Pangle Interstitial Bench Ad: "), loadedInterstitialAd != null, ", ");
        BenchAd loadedAppOpenAd = findLoadedAd(PangleAppOpenBenchAd.class);
        adLoadStatusView.setText(StringBuilderHelper.newBuilder(StringBuilderHelper.appendToString(StringBuilderHelper.newBuilder(builder3, "Pangle AppOpen Bench Ad: "), loadedAppOpenAd != null, ", "), "Refresh Time: ")
                .append(new SimpleDateFormat("yyyyMMdd HH:mm:ss", LocaleUtils.getAppLocale()).format(new Date())).toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velvotra_director_debug);
        // The title bar is styled through its controller, and resetTitleBar is called only after
        // all fields are set.
        TitleBarController configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setMenuText("Ads Debug");
        configure.titleBar.buttonTintColor = getColor(R.color.th_text_primary);
        configure.titleBar.titleTextColor = getColor(R.color.th_text_primary);
        configure.titleBar.titleBackgroundColor = configure.titleBar.getContext().getColor(R.color.th_card_bg);
        // Navigation clicks go to a dispatcher bound to this activity with key 23.
        configure.setNavigationClickListener(new ClickDispatcher(this, 23));
        configure.resetTitleBar();

        // Fills the status line right away so it is not empty before the first timer tick.
        refreshAdLoadStatus();

        Timer timer = new Timer();
        this.refreshTimer = timer;
        // Runs every 1000 ms after a 1000 ms delay, on the Timer's own background thread rather
        // than the UI thread.
        timer.schedule(new ActivityWrapper(this, 4), 1000L, 1000L);
        // Runs UMP handling on each creation, with a null second argument.
        AdController.handleUmp(this, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdViewLifecycle adViewLifecycle = this.interstitialAd;
        if (adViewLifecycle != null) {
            adViewLifecycle.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding here refreshes the toggle states and the UMP comment each time the screen
        // returns.
        setupDiagnosticList();
        AdViewLifecycle adViewLifecycle = this.interstitialAd;
        if (adViewLifecycle != null) {
            adViewLifecycle.resume();
        }

    }

    @Override
    public final void onDestroy() {
        // Releases the banner, timer, interstitial and app-open objects before super.onDestroy,
        // each only when non-null.
        NativePresenter nativePresenter = this.bannerAd;
        if (nativePresenter != null) {
            nativePresenter.destroy();
        }
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        AdViewLifecycle adViewLifecycle = this.interstitialAd;
        if (adViewLifecycle != null) {
            adViewLifecycle.destroy();
        }
        hr1 appOpenAdView = this.appOpenAd;
        if (appOpenAdView != null) {
            appOpenAdView.destroy();
        }
        super.onDestroy();
    }
}
