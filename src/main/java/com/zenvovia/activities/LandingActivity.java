/*
 * Runs the launch screen. On a fresh start it tracks first-open and ACE deep-link events, then
 * copies an open-drama link or a local-notification source onto its own intent. It then shows a
 * loading bar that fills over appOpenAdDuration milliseconds, with the guide pager behind it. When
 * finishLanding runs, the path branches. The first call ever, as recorded in preferences, asks for
 * notification permission on Android 13 and later. Other calls either show an interstitial after a
 * wait timer or start the main screen, padded so the screen stays up at least two seconds.
 * createTime, both timers and the permission flag are shared by these steps, and onDestroy cancels
 * the timers and drops the permission receiver.
 */
package com.zenvovia.activities;

import base.ActivityRunnable;
import app.core3.AppLogger;
import prefs.PrefsStore;

import callbacks.ButtonClickListener;
import callbacks.RequestKeyListener;
import callbacks.WaitAndShowAdTimer;

import helpers.DelayedRunnable;

import com.zenvovia.common.DeepLinkIntents;

import app.deeplink.DeepLinkHandler;
import app.deeplink.StartupDeepLinkManager;
import attribution.AttributionRoute;

import prefs.AppPreferences;

import app.remoteconfig.RemoteConfig;

import app.drama2.PaidDramaStore;

import bundles.BundleUtils;

import app.permission3.RuntimePermissionHelper;

import app.analytics.EventTracker;

import dialogs.RequestNotificationDialogFragment;

import ads3.AdsManager;

import adtype.AdType;

import app.callbacks2.BasePresenter;

import np._u30e;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.zenvovia.R;
import com.zenvovia.view.GuidePageAdapter;
import com.zenvovia.view.NavigationDotView;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LandingActivity extends BaseAppOpenLandingActivity<BasePresenter> {

    public static final AppLogger LOG2 = AppLogger.forClass(LandingActivity.class);
    /**
     * Static, so every instance shares it. onCreate sets it from remote config, and it is the
     * length of both the loading bar's timer and the interstitial wait timer.
     */
    public static long appOpenAdDuration;


    public LinearLayout loadingLayout;
    /**
     * Only created when an interstitial may be shown; onDestroy cancels it when set.
     */
    public CountDownTimer adTimer = null;
    /**
     * Drives the loading bar; finishLanding cancels it when the bar jumps to 100, and onDestroy
     * cancels it again.
     */
    public CountDownTimer progressTimer = null;
    public ConstraintLayout contentLayout;

    public RuntimePermissionHelper broadcastHelper;

    public String startFrom;
    public String detectUrl;
    /**
     * Stays -1 when the intent has no download_task_id extra.
     */
    public long taskId = -1;
    /**
     * elapsedRealtime taken at the end of onCreate; both the bar percentage and the two-second
     * minimum in finishLanding measure from it.
     */
    public long createTime;

    /**
     * This class only reads it: when true, finishLanding goes straight to waitAndShowInterstitial
     * instead of the two-second check.
     */
    public boolean isRequestingNotificationPermission = false;

    public NavigationDotView navigationDotView;
    public Button nextButton;
    public TextView titleView;
    public TextView descriptionView;
    public HorizontalProgressBar progressBar;
    public ViewPager2 viewPager;
    /**
     * Built in the constructor so it already exists when onCreate registers it with the pager.
     */
    public final ViewPager2.OnPageChangeCallback pageCallback;

    public LandingActivity() {
        // Page callback for the guide pages, registered with the view_pager in onCreate.
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            //在页面被选择时回调。
            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             *      necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                // the first page is selected once the content shows: the button shows with it
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.next));
                // A new listener replaces the old one on every page change; its first argument is
                // this callback object, not the activity, and it is given the pager to move
                // through.
                ButtonClickListener next = new ButtonClickListener(this, 1);
                next.pager = viewPager;
                nextButton.setOnClickListener(next); //设置下一步
                // Positions outside 0 to 4 leave the dot and texts unchanged; e.g. selecting page
                // 2 lights dot 2 and shows title_three and description_three.
                switch (position) {
                    case 0:
                        navigationDotView.selectDot(0);
                        titleView.setText(R.string.title_one);
                        descriptionView.setText(R.string.description_one);
                        break;
                    case 1:
                        navigationDotView.selectDot(1);
                        titleView.setText(R.string.title_two);
                        descriptionView.setText(R.string.description_two);
                        break;
                    case 2:
                        navigationDotView.selectDot(2);
                        titleView.setText(R.string.title_three);
                        descriptionView.setText(R.string.description_three);
                        break;
                    case 3:
                        navigationDotView.selectDot(3);
                        titleView.setText(R.string.title_four);
                        descriptionView.setText(R.string.description_four);
                        break;
                    case 4:
                        navigationDotView.selectDot(4);
                        titleView.setText(R.string.title_five);
                        descriptionView.setText(R.string.description_five);
                        break;
                }
            }
        };
    }

    @Override
    public final String getScene() {
        return "O_AppStart";
    }

    @Override
    public final boolean canShowAppOpenAd() {
        // The result of this check is not used; the app-open ad is never shown from here.
        if (AppPreferences.INSTANCE.getInt(this, 0, "launch_times") <= 0 &&
                RemoteConfig.getInstance().getBoolean("app", "FirstOpenShowAppOpen", false)) {
        }
        return false;
    }

    public final void requestNotificationPermission() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        //如果Android 13+ 请求通知权限
        if (sdk >= android.os.Build.VERSION_CODES.TIRAMISU) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A dialog already present under this tag means a request is on screen, so a second
            // call neither shows another nor tracks the event again.
            if (fragmentManager.findFragmentByTag("RequestNotificationDialogFragment") != null) {
                return;
            }

            DialogFragment requestNotificationDialogFragment = new RequestNotificationDialogFragment();
            requestNotificationDialogFragment.setCancelable(true);

            showDialogFragment(requestNotificationDialogFragment, "RequestNotificationDialogFragment");
            EventTracker.getInstance().trackEvent("notification_guidance", null);
            // Results posted under request_key go to a RequestKeyListener bound to this activity's
            // lifecycle, so none are delivered after it is destroyed.
            fragmentManager.setFragmentResultListener("request_key", this, new RequestKeyListener(this, 0));
        } else {
            // Below Android 13 there is no runtime prompt, so the flow goes straight on to the
            // interstitial check.
            waitAndShowInterstitial();
        }
    }

    @Override
    public final void finishLanding() {
        LOG2.debug("nextAction, mIsRequestingNotificationPermission:" + isRequestingNotificationPermission);
        // The bar is forced full and its timer stopped so a late tick cannot pull it back below
        // 100.
        progressBar.setProgress(100);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        PrefsStore preferenceStore = AppPreferences.INSTANCE;
        // The flag is written right after the request, so only the first call ever takes this
        // branch; its return skips the layout switch at the end.
        if (!preferenceStore.getBoolean(this,"has_requested_notification_permission", false)) {
            requestNotificationPermission();
            preferenceStore.putBoolean(this, "has_requested_notification_permission", true);
            return;
        } else if (isRequestingNotificationPermission) {
            waitAndShowInterstitial();
        } else {
            // Milliseconds since onCreate finished.
            long waitTime = SystemClock.elapsedRealtime() - createTime;
            LOG2.debug("waitTime: " + waitTime + ", hasShownAd:" + hasShownAd + ", mCreateTime:" + createTime);
            // With no ad shown, the screen stays up at least two seconds: e.g. a waitTime of 1200
            // posts the start 800 ms later, while 2000 or more, or an ad already shown, starts it
            // at once.
            if (waitTime < TimeUnit.SECONDS.toMillis(2L) && (hasShownAd == false)) {
                long waitDelay = TimeUnit.SECONDS.toMillis(2L) - waitTime;
                LOG2.debug("wait for " + waitDelay + " to start main activity");
                Handler handler = new Handler();
                handler.postDelayed(new DelayedRunnable(this, 1), waitDelay);
            } else {
                startMainActivityAndFinish();
            }
        }
        // Reached by both non-returning branches: the guide content replaces the loading view.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void waitAndShowInterstitial() {
        //是否可以展示插屏广告
        if (AdsManager.getInstance().shouldShowAd(AdType.Interstitial, "I_EnterMainPage")) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            LOG2.debug("waitAndStartInterstitialAd");
            // Runs for appOpenAdDuration milliseconds and is kept in adTimer so onDestroy can
            // cancel it.
            adTimer = new WaitAndShowAdTimer(this, appOpenAdDuration);
            adTimer.start();
        } else {
            LOG2.debug("Should not show I_ENTER_MAIN_PAGE, just startMainActivityAndFinishSelf");
            startMainActivityAndFinish();
        }
    }

    public final void startMainActivityAndFinish() {
        LOG2.debug("startMainActivity, TaskId: " + taskId + ", From:" + startFrom);
        Handler mainHandler = new Handler();
        // Posting moves the start to a later turn of this thread's looper instead of running it
        // inside the current callback.
        mainHandler.post(new ActivityRunnable(this, 1));
    }

    //只有下一步按钮显示时才能返回
    @Override
    public final void onBackPressed() {
        // super is never called, so while the loading view shows and the button is hidden, back
        // does nothing at all.
        if (nextButton.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * 如果Intent是ACE深度链接，记录事件
     */
    private boolean checkIfAceEventSent(Intent intent) {
        Uri data;
        boolean isAceLink;
        // A null intent or null data counts as not an ACE link, so the method returns false
        // without tracking.
        if (intent != null && (data = intent.getData()) != null) {
            isAceLink = "open.app.ace".equalsIgnoreCase(data.getHost());
        } else {
            isAceLink = false;
        }
        if (!isAceLink) {
            return false;
        }
        Uri uri = intent.getData();
        String host = uri.getHost();
        AppLogger logger = DeepLinkIntents.LOGGER;
        String feature;
        if (!"open.app.ace".equalsIgnoreCase(host)) {
            logger.warn("Unknown data host, host: " + host, null);
            feature = null;
        } else {
            String path = uri.getPath();
            // Only /open_feature, compared without case, carries a feature; any other path logs a
            // warning and reports none.
            if (!"/open_feature".equalsIgnoreCase(path)) {
                logger.warn("Unknown data path, path: " + path, null);
                feature = null;
            } else {
                feature = uri.getQueryParameter("feature");
                // A missing or empty feature parameter is logged and treated as none.
                if (!TextUtils.isEmpty(feature)) {
                    net.pubnative.lite.sdk.a_2.q("featureId: ", feature, logger);
                } else {
                    logger.warn("Unexpected uri format, uri: " + uri, null);
                    feature = null;
                }
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Every ACE-host link is tracked even without a feature: e.g. open.app.ace/other sends
        // feature_id none and still returns true.
        params.put("feature_id", feature == null ? "none" : feature);
        EventTracker.getInstance().trackEvent("deep_link_ace", params);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When the _u30e check fails, the process exits before super.onCreate runs.
        if (!_u30e._̍(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        // The app's first screen starts the startup deep-link manager (it reads the deferred link)
        StartupDeepLinkManager.getInstance(this).start();

        LOG2.debug("landing activity running...");
        
        
        // Falls back to 8000 ms when remote config has no LoadAppOpenAdDuration.
        appOpenAdDuration = RemoteConfig.getInstance().getLong(8000L, "", "LoadAppOpenAdDuration");
        PrefsStore preferenceStore = AppPreferences.INSTANCE;
        int launchTimes = preferenceStore.getInt(this, 0, "launch_times");
        // launch_times is only read here; zero marks the first launch.
        if (launchTimes == 0) {
            EventTracker.getInstance().trackEvent("th_first_open", null);
        }

        // A recreated instance skips this block, so events are not tracked again and the link
        // extras are not attached again.
        if (savedInstanceState == null && getIntent() != null) {//如果是第一次启动，并且带了Intent
            // The result only decides whether a log line is written.
            boolean aceEventSent = checkIfAceEventSent(getIntent());
            if (aceEventSent) {
                LOG2.debug("ACE event sent");
            }
            // An open.app/open_drama link: the main screen opens its drama (extras go on with the intent)
            DeepLinkIntents.DeepLinkData link = DeepLinkHandler.parseDeepLink("google_ads", getIntent().getData(),
                    StartupDeepLinkManager.getInstance(this).newFlow("intent"), null);
            // A null result leaves the intent untouched.
            if (link != null) {
                // The attribution route is stored as a Bundle, built from the link's two tracking
                // slots, with intent as its source.
                getIntent().putExtra("drama_id", link.dramaId).putExtra("open_drama_source", "deep_link")
                        .putExtra("cytevel.startup_deep_link_trace", new AttributionRoute((String) link.trackingInfo.slotA,
                                (String) link.trackingInfo.slotB, "intent", link.dramaId).toBundle());
                // A paid (IAP) drama's link marks it paid: the player locks its paid episodes
                if (link.paid) {
                    PaidDramaStore.addPaidDramaId(getApplicationContext(), link.dramaId);
                    // The paid_drama_flow event is tracked only when the id is saved.
                    HashMap params = BundleUtils.mapOf("action", "paid_drama_saved");
                    params.put("drama_id", link.dramaId);
                    params.put("source", "deep_link");
                    EventTracker.getInstance().trackEvent("paid_drama_flow", params);
                }
            }
            // A local drama notification's tap opens its drama too (its drama_id goes on with the intent)
            String from = getIntent().getStringExtra("from");
            if ("from_local_follow_drama_notification".equals(from) || "from_local_recommended_drama_notification".equals(from)) {
                getIntent().putExtra("open_drama_source", "local_notification");
            }
        }

        //不是Task的根，关闭
        if (!isTaskRoot()) {
            LOG2.debug("LandingActivity is task root, finish.");
            // A non-root instance finishes before any receiver, timer or view is set up; the null
            // checks in onDestroy cover this case.
            finish();
            return;
        }

        // The receiver registered here is taken down by hand in onDestroy.
        broadcastHelper = new RuntimePermissionHelper(this, R.string.permission_guide_notification);
        broadcastHelper.registerReceiver2();

        startFrom = getIntent().getStringExtra("start_from");
        detectUrl = getIntent().getStringExtra("detect_url");
        taskId = getIntent().getLongExtra("download_task_id", -1);
        LOG2.debug("mFrom = " + startFrom + ", mDetect Url: " + detectUrl + "" + taskId);

        // Taps on these notifications are tracked with type recommend or follow_drama and the
        // style extra, which may be null.
        if ("from_follow_drama_notification".equals(startFrom) ||
                "from_recommended_drama_notification".equals(startFrom)) {
            String style = getIntent().getStringExtra("style");
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "from_recommended_drama_notification".equals(startFrom) ? "recommend" : "follow_drama");
            params.put("style", style);
            EventTracker.getInstance().trackEvent("click_notification", params);
        }

        setContentView(R.layout.activity_landing);

        // appOpenAdDuration was read before this refresh, so this launch keeps that value.
        RemoteConfig.getInstance().refreshFromServer(false);

        loadingLayout = findViewById(R.id.ll_loading);

        navigationDotView = findViewById(R.id.navigation_dot_view);
        // The first dot is selected before the pager reports any page.
        navigationDotView.selectDot(0);
        navigationDotView.setDotSize(8);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.registerOnPageChangeCallback(pageCallback);

        progressBar = findViewById(R.id.horizontal_progress_bar);

        nextButton = findViewById(R.id.next_button);
        contentLayout = findViewById(R.id.media_view_layout);
        titleView = findViewById(R.id.title_view);
        descriptionView = findViewById(R.id.description_view);
        // Set to page 0's text before the first page callback arrives.
        descriptionView.setText(R.string.description_one);
        TextView headlineView = findViewById(R.id.tv_headline);
        // Ticks every 20 ms for appOpenAdDuration milliseconds.
        progressTimer = new CountDownTimer(appOpenAdDuration, 20) {
            @Override
            public final void onTick(long millisUntilFinished) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Percent of the duration elapsed since createTime: e.g. 2000 ms into an 8000 ms
                // duration gives 25. createTime is assigned just after start(), before the timer's
                // handler delivers any tick.
                int percentFinish = (int) (((float) (elapsedRealtime - createTime) / appOpenAdDuration) * 100);
                progressBar.setProgress(percentFinish);
            }

            @Override
            public final void onFinish() {
                progressBar.setProgress(100);
            }
        };
        progressTimer.start();//进度条计时
        createTime = SystemClock.elapsedRealtime();//系统从开机到当前的时间
        if (!preferenceStore.getBoolean(this, "has_entered_guidance", false)) {//如果没有进入过引导页
            preferenceStore.putBoolean(this, "has_entered_guidance", true);//设置进入过引导页
            EventTracker.getInstance().trackEvent("enter_guidance", null);//记录进入引导页事件
        }
    }

    @Override
    public final void onDestroy() {

        if (adTimer != null) {
            adTimer.cancel();
        }

        if (progressTimer != null) {
            progressTimer.cancel();
        }

        // Runs only when the receiver is registered; it unregisters through LocalBroadcastManager
        // with the helper's own activity, then clears the listener and the flag.
        if (broadcastHelper != null && broadcastHelper.isReceiverRegistered) {
            LocalBroadcastManager.getInstance(broadcastHelper.activity).unregisterReceiver(broadcastHelper.resultReceiver);
            broadcastHelper.resultListener = null;
            broadcastHelper.isReceiverRegistered = false;
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only these fields are refreshed: setIntent is not called, so getIntent() still returns
        // the launch intent.
        startFrom = intent.getStringExtra("start_from");
        detectUrl = intent.getStringExtra("detect_url");
        taskId = intent.getLongExtra("download_task_id", -1);
    }
}
