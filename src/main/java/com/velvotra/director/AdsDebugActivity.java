/*
 * Debug screen for ad settings and ad tests. On create it checks the security state, styles the
 * status bar and title bar, fills a status line with which ad types are ready, and starts a
 * one-second timer that posts refresh work to the UI thread. Each onResume rebuilds the item list.
 * The toggles read and write booleans in the "ad_config" preferences through toggleListener, and
 * the action items send their clicks to itemClickListener. The ad objects held in the public
 * fields follow the activity's pause, resume and destroy, and the timer is cancelled on destroy.
 */
package com.velvotra.director;

import actions.LinkClickListener;

import ads.PlayAppMarker;

import app.core3.AppContextHolder;

import app.core3.AppLogger;

import consent.UmpHelper;

import flow.AdsDirector;

import handlers.ItemClickHandler;

import items.ConsumePurchaseItem;

import items.ThinkItemAdapter;

import jobs.RefreshAction;

import mediation.NotificationChannelConfig;

import np.SecurityChecker;

import presenter.ActivityParams;

import app.util.DeviceUtils;

import utils.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AdsDebugActivity extends ThemedBaseActivity<ActivityParams> {
    /**
     * Shared logger; the interstitial, native interstitial and native app-open listener classes in
     * this package also log through it.
     */
    public static final AppLogger LOG = new AppLogger("AdsDebugActivity");

    /**
     * Destroyed in onDestroy when non-null; it stays null until some code assigns it.
     */
    public PlayAppMarker.DestroyableAd bannerAd;

    /**
     * Created in onCreate and cancelled in onDestroy, so its thread stops posting refreshes once
     * the activity is gone.
     */
    public Timer refreshTimer;
    /**
     * Paused, resumed and destroyed along with the activity; every use checks for null first.
     */
    public PlayAppMarker.PausableAd pausableAd;
    public NativeAd nativeAd;

    /**
     * One listener serves all six toggle items. The int it receives is the id given to the item in
     * populateDebugItems, and that id selects which ad_config key is written.
     */
    public final ThinkToggleItem.ToggleListener toggleListener = new ThinkToggleItem.ToggleListener() {
        @Override
        public final boolean onToggleButtonClicked(int i, boolean b) {
            // Returns true for every id and either state.
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int i, boolean b) {
            // Each case stores the new state b under its own key with apply(), which writes to
            // disk asynchronously. An id with no case is ignored, and a null preferences object
            // skips the write.
            Context context = AdsDebugActivity.this;
            SharedPreferences preferences;
            SharedPreferences.Editor editor;
            switch (i) {
                case 12:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_all_scene_enabled", b);
                        editor.apply();
                    }
                    break;
                case 6:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_ad_log_enabled", b);
                        editor.apply();
                    }
                    break;
                case 4:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_show_toast_ad_info_enabled", b);
                        editor.apply();
                    }
                    break;
                case 3:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_always_show_ads_enabled", b);
                        editor.apply();
                    }
                    break;
                case 2:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_test_ads_enabled", b);
                        editor.apply();
                    }

                    // After the test-ads flag is stored, a fresh editor with no new values is
                    // committed synchronously, and this commit runs before the process is killed.
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.commit();
                    }
                    // Kills this app's own process, so flipping the Use Test Ads toggle ends the
                    // app.
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                    break;
                case 1:
                    preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_ads_enabled", b);
                        editor.apply();
                    }
                    // The ad marker is refreshed only when it is already initialized; an
                    // uninitialized marker is left as it is.
                    PlayAppMarker r = PlayAppMarker.getInstance();
                    if (r.initialized) {
                        r.refresh();
                    }
                    break;
            }
        }
    };

    /**
     * Builds one line from the ad marker's readiness flags plus the current time, for example
     * "Native Ad: true, Interstitial Ad: false, Rewarded Ad: false, Refresh Time: " followed by
     * the time in yyyyMMdd HH:mm:ss form.
     */
    public final void updateAdStatusText() {
        TextView textView = findViewById(R.id.tv_result);
        StringBuilder sb = new StringBuilder();
        sb.append("Native Ad: ").append(PlayAppMarker.getInstance().isNativeAdReady()).append(", ");
        sb.append("Interstitial Ad: ").append(PlayAppMarker.getInstance().isInterstitialAdReady()).append(", ");
        PlayAppMarker.RewardedAdHolder rewardedAd = PlayAppMarker.getInstance().rewardedAd;
        // A null rewarded holder counts as not ready, so the line shows false instead of throwing.
        sb.append("Rewarded Ad: ").append(rewardedAd != null && rewardedAd.isReady()).append(", ");

        // To show time
        sb.append("Refresh Time: ").append(new SimpleDateFormat("yyyyMMdd HH:mm:ss", LocaleHelper.getLocale()).format(new Date()));
        // Changes a view, so this has to run on the UI thread.
        textView.setText(sb.toString());
    }

    /**
     * Shared by every action item that populateDebugItems gives a click listener.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(this, 13);

    /**
     * The security check runs before super.onCreate, so when it fails no UI is set up at all.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Check if the app is secure
        if (!SecurityChecker.isSecure(this)) {
            // Ends the whole process when the check fails.
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // Set status bar color
        Window window = getWindow();
        int titleBgColor = ContextCompat.getColor(this, R.color.primary_deep_background);
        // The status bar color only takes effect while FLAG_TRANSLUCENT_STATUS is cleared, so the
        // flag is removed before the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(titleBgColor);

        Window window2 = getWindow();
        // In light mode the light-status-bar bit is OR-ed in, so the status icons draw dark. In
        // dark mode the bit is masked out. All other visibility bits are kept either way.
        boolean isBackgroundColorLight = !DeviceUtils.isDarkMode(this);
        View decorView = window2.getDecorView();
        decorView.setSystemUiVisibility(isBackgroundColorLight
                ? decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_ads_debug);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Ads Debug");
        titleBar.titleColor = ContextCompat.getColor(this, 2131100808);
        titleBar.buttonColor = ContextCompat.getColor(this, 2131100808);
        titleBar.backgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.primary_deep_background);
        configure.setBackListener(new LinkClickListener(this, 7));
        configure.apply();

        // Fills the status line at once, so it is not blank during the first second before the
        // timer fires.
        updateAdStatusText();

        refreshTimer = new Timer();
        // The first run comes after 1000 ms and then one run every 1000 ms, on the Timer's own
        // background thread. The work is therefore posted through AppContextHolder to the UI
        // thread, where views may be changed.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                AppContextHolder.runOnUiThread(new RefreshAction(AdsDebugActivity.this, 21));
            }
        }, 1000, 1000);

        // Starts consent handling with no completion callback.
        AdsDirector.handleUmp(this, null);
    }

    @Override
    public final void onDestroy() {
        // Each held ad is released and the timer stopped before super.onDestroy; all the null
        // checks allow for ads that were never set.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (pausableAd != null) {
            pausableAd.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (pausableAd != null) {
            // Forwards the pause to the held ad so it stops while the screen is hidden; onResume
            // resumes it.
            pausableAd.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The list is rebuilt on every resume, so the toggles show the stored values and the UMP
        // items show current consent data after returning from another screen.
        populateDebugItems();

        if (pausableAd != null) {
            pausableAd.resume();
        }
    }

    /**
     * Builds the whole list from scratch on each call and sets a new adapter on the tl_whole view.
     * Each toggle's start state comes from ad_config: Enable Ads defaults to true and every other
     * toggle to false, and a null preferences object gives those same defaults.
     */
    public final void populateDebugItems() {

        ArrayList thinkItemList = new ArrayList<>();

        // "Max" when the mediation adapter is a NotificationChannelConfig, otherwise "Admob". It
        // is shown as the first item's value and used in the debug item's label, for example "Max
        // Ad Debug".
        String mediationName = PlayAppMarker.getInstance().mediationAdapter instanceof NotificationChannelConfig ? "Max" : "Admob";

        // Info only: this item gets no click listener, so tapping it does nothing here.
        ConsumePurchaseItem mediationVersionItem = new ConsumePurchaseItem(this, 13, "Mediation");
        mediationVersionItem.setValue(mediationName);
        mediationVersionItem.setComment("Core Version: 10400, Director Version: 2");
        thinkItemList.add(mediationVersionItem);

        SharedPreferences preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        // The toggle ids set here (1, 2, 12, 3, 4, 6) must match the cases in toggleListener, or a
        // flip is not stored.
        ThinkToggleItem toggleButtonItem = new ThinkToggleItem(this,
                "Enable Ads", 1, preferences == null ? true : preferences.getBoolean("is_ads_enabled", true));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        toggleButtonItem = new ThinkToggleItem(this,
                "Use Test Ads", 2, preferences == null ? false : preferences.getBoolean("is_test_ads_enabled", false));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        toggleButtonItem = new ThinkToggleItem(this,
                "Enable All Scenes", 12, preferences == null ? false : preferences.getBoolean("is_all_scene_enabled", false));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        toggleButtonItem = new ThinkToggleItem(this,
                "Always Show Ads", 3, preferences == null ? false : preferences.getBoolean("is_always_show_ads_enabled", false));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        toggleButtonItem = new ThinkToggleItem(this,
                "Toast Info when Ad Shown", 4, preferences == null ? false : preferences.getBoolean("is_show_toast_ad_info_enabled", false));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        preferences = getSharedPreferences("ad_config", MODE_PRIVATE);
        toggleButtonItem = new ThinkToggleItem(this,
                "Ad Log", 6, preferences == null ? false : preferences.getBoolean("is_ad_log_enabled", false));
        toggleButtonItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleButtonItem);

        ConsumePurchaseItem debugItem = new ConsumePurchaseItem(this, 5, mediationName + " Ad Debug");
        debugItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(debugItem);

        ConsumePurchaseItem updateUmpItem = new ConsumePurchaseItem(this, 15, "Update UMP and Show Form if Needed");
        // The comment holds the consent status text as read when the list is built; it refreshes
        // on the next rebuild.
        updateUmpItem.setComment(UmpHelper.describeConsentStatus(UserMessagingPlatform.getConsentInformation(this)));
        updateUmpItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(updateUmpItem);

        ConsumePurchaseItem showUmpFormItem = new ConsumePurchaseItem(this, 16, "Show UMP form again");
        showUmpFormItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showUmpFormItem);

        ConsumePurchaseItem resetUmpItem = new ConsumePurchaseItem(this, 17, "Reset UMP");
        resetUmpItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(resetUmpItem);

        ConsumePurchaseItem showUmpTcStringItem = new ConsumePurchaseItem(this, 18, "UMP TC String");
        // The TC string is read once per rebuild and shown as this item's comment.
        showUmpTcStringItem.setComment(UmpHelper.getTcString(this));
        showUmpTcStringItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showUmpTcStringItem);

        ConsumePurchaseItem showBannerAdItem = new ConsumePurchaseItem(this, 7, "Show Banner Ad");
        showBannerAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showBannerAdItem);

        ConsumePurchaseItem showNativeAdItem = new ConsumePurchaseItem(this, 8, "Show Native Ad");
        showNativeAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showNativeAdItem);

        ConsumePurchaseItem showAdmobNativeAdItem = new ConsumePurchaseItem(this, 14, "Show Admob Native Ad");
        showAdmobNativeAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showAdmobNativeAdItem);

        ConsumePurchaseItem showInterstitialAdItem = new ConsumePurchaseItem(this, 9, "Show Interstitial Ad");
        showInterstitialAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showInterstitialAdItem);

        ConsumePurchaseItem showNativeInterstitialAdItem = new ConsumePurchaseItem(this, 19, "Show Native Interstitial Ad");
        showNativeInterstitialAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showNativeInterstitialAdItem);

        ConsumePurchaseItem showNativeAppOpenAdItem = new ConsumePurchaseItem(this, 20, "Show Native AppOpen Ad");
        showNativeAppOpenAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showNativeAppOpenAdItem);

        ConsumePurchaseItem showRewardedAdItem = new ConsumePurchaseItem(this, 10, "Show Rewarded Ad");
        showRewardedAdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showRewardedAdItem);

        ConsumePurchaseItem clearAdViewItem = new ConsumePurchaseItem(this, 11, "Clear Ad View");
        clearAdViewItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(clearAdViewItem);

        TorveTor torveTor = findViewById(R.id.tl_whole);
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemList);
        // Replaces any earlier adapter, so items from a previous call are dropped.
        torveTor.setAdapter(thinkItemAdapter);
    }
}
