/*
 * Builds a developer settings screen from two lists of rows: a device-info list of values, some of
 * them tappable, and a developer list of action rows and on/off toggles. onCreate checks the app
 * first, sets up the title bar, fills the info list through populateItems, then builds the
 * developer list and keeps its adapter in a field. Each toggle starts from a stored preference,
 * and when it is flipped, toggleListener writes the same key back, chosen by row id, to
 * AppPreferences, DebugPreferences or a named SharedPreferences file. Nested dialog fragments
 * collect a random number, a fake region code or an install-time choice, and hand the fragment to
 * listener classes.
 */
package com.zenvovia.activities;

import prefs.PrefsStore;
import app.core3.AppLogger;

import actions.TitleBarActionListener;

import developer.ActionItemClickListener;
import developer.FakeRegionConfirmListener;
import developer.InfoItemClickListener;
import developer.InstallTimeChoiceListener;
import developer.RandomNumberPickListener;

import app.remoteconfig.RemoteConfig;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.dialog2.DialogTag;
import app.dialogs.SimpleDismissListener;
import app.drama.ui.TitleBarController;
import app.theme.ThemeAttrs;
import app.torvetor.ItemFactory;
import app.torvetor.KeyValueItemView;
import app.torvetor.ListItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;
import app.torvetor.ToggleListener;

import prefs.AppPreferences;
import prefs.DebugPreferences;


import app.util.DeviceUtils;

import resources.ResourceColors;



import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import np.SecurityChecker;

/**
 * Activity that hosts both lists; the nested dialog fragments declare it as their typed host
 * through HostActivityDialogFragment.
 */
public class DeveloperActivity extends ThemedBaseActivity {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Click handler for the action rows of the developer list, built with this activity and 0; the
     * info list uses itemClickListener2 instead.
     */
    public final ActionItemClickListener itemClickListener = new ActionItemClickListener(this, 0);
    /**
     * Adapter of the developer list only, assigned at the end of onCreate. onToggled searches its
     * items for the fake-region row, so it has to be set before that branch runs.
     */
    public ItemFactory adapter;

    /**
     * One listener is shared by every toggle row and branches on the row id, so a new toggle needs
     * an unused id handled here and a row in onCreate that reads the same key this branch writes.
     */
    public final ToggleListener
            toggleListener =
            new ToggleListener() {
                // Gate called before a flip. Only row 19 with z false is refused: the toggle keeps
                // its state and the fake-region dialog opens instead. Every other id and value
                // returns true and lets the flip go ahead.
                @Override
                public final boolean shouldToggle(int id, boolean z) {
                    if (id == 19 && !z) {
                        FakeRegionDialogFragment frag = new FakeRegionDialogFragment();
                        frag.show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                        return false;
                    }
                    return true;
                }

                // Dispatches on id through nested checks in the order 19, 41, 43, 54, 64, 61, 62.
                // It then switches on 12, 14 and 13, and an inner switch takes 56, 57 and 58. Any
                // other id falls through every branch and nothing happens. z is stored as the new
                // setting.
                @Override
                public final void onToggled(int id, boolean z) {
                    DeveloperActivity d = DeveloperActivity.this;
                    if (id != 19) {
                        if (id != 41) {
                            if (id != 43) {
                                if (id != 54) {
                                    if (id != 64) {
                                        if (id != 61) {
                                            if (id != 62) {
                                                switch (id) {
                                                    case 12:
                                                        // Debug logging is stored twice: under debug_enabled
                                                        // in AppPreferences, which the row reads back when
                                                        // the screen opens, and under is_debug_enabled in
                                                        // the th_drama_shorts_config file, which this screen
                                                        // never reads.
                                                        AppPreferences.INSTANCE
                                                            .putBoolean(d, "debug_enabled", z);
                                                        SharedPreferences mSharedPreferences =
                                                                d.getSharedPreferences(
                                                                        "th_drama_shorts_config",
                                                                        0);
                                                        SharedPreferences.Editor mEditor;
                                                        // Mode 0 is the private mode. The null checks mean
                                                        // that with no preferences object the file write is
                                                        // skipped, while the logger level below is still
                                                        // changed.
                                                        if (mSharedPreferences == null) {
                                                            mEditor = null;
                                                        } else {
                                                            mEditor = mSharedPreferences.edit();
                                                        }
                                                        if (mEditor != null) {
                                                            mEditor.putBoolean("is_debug_enabled", z);
                                                            mEditor.apply();
                                                        }
                                                        // The logger level is switched at once, to 1 when
                                                        // enabled and 6 when disabled, so the change applies
                                                        // in this process without a restart.
                                                        if (z) {
                                                            AppLogger.setLevel(1);
                                                        } else {
                                                            AppLogger.setLevel(6);
                                                        }
                                                        break;
                                                    case 14:
                                                        AppPreferences.INSTANCE
                                                            .putBoolean(
                                                                d,
                                                                "download_debug_enabled",
                                                                z);
                                                        break;
                                                    case 13:
                                                        // Only stored here; the row in onCreate reads
                                                        // use_staging_server back from the same
                                                        // AppPreferences store.
                                                        AppPreferences.INSTANCE
                                                            .putBoolean(d, "use_staging_server", z);
                                                        break;

                                                    default:
                                                        switch (id) {
                                                            case 56:
                                                                AppPreferences.INSTANCE
                                                                    .putBoolean(d, "enable_daily_notification_test", z);
                                                                Toast.makeText(d, z ? "Enable daily notification test" : "Disable daily notification test", Toast.LENGTH_SHORT)
                                                                        .show();
                                                                break;
                                                            case 57:
                                                                AppPreferences.INSTANCE
                                                                        .putBoolean(d, "web_view_debug_enabled", z);
                                                                Toast.makeText(d, z ? "Web view debug enabled" : "Web view debug disabled", Toast.LENGTH_SHORT)
                                                                        .show();
                                                                // Besides storing the flag, this switches content
                                                                // debugging for WebViews in this process straight
                                                                // away.
                                                                WebView.setWebContentsDebuggingEnabled(z);
                                                                break;
                                                            case 58:
                                                                // This flag lives in DebugPreferences.store, not
                                                                // AppPreferences, and the row in onCreate reads it
                                                                // from that same store.
                                                                DebugPreferences.store
                                                                        .putBoolean(d, "force_request_js", z);
                                                                Toast.makeText(d, z?"ForceRequestJs enabled":"ForceRequestJs disabled", Toast.LENGTH_SHORT).show();
                                                                break;
                                                        }
                                                }
                                            } else {
                                                AppPreferences.INSTANCE
                                                    .putBoolean(d, "always_show_personalization_and_coupon", z);
                                                Toast.makeText(d, z ? "always show" : "not always show", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            AppPreferences.INSTANCE
                                                    .putBoolean(d, "fake_drama_reward_enabled", z);
                                            Toast.makeText(d, z?"FakeDramaReward enabled":"FakeDramaReward disabled", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Screenshot permission is kept in the raw
                                        // th_drama_shorts_config file rather than AppPreferences,
                                        // matching the null-guarded read in onCreate.
                                        SharedPreferences mSharedPreferences =
                                                d.getSharedPreferences(
                                                        "th_drama_shorts_config",
                                                        0);
                                        SharedPreferences.Editor mEditor;
                                        if (mSharedPreferences == null) {
                                            mEditor = null;
                                        } else {
                                            mEditor = mSharedPreferences.edit();
                                        }
                                        if (mEditor != null) {
                                            mEditor.putBoolean("enable_screenshot", z);
                                            mEditor.apply();
                                        }

                                        Toast.makeText(d, z ? "enabled screenshot" : "disabled screenshot", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AppPreferences.INSTANCE
                                        .putBoolean(d, "account_sync_toast_enabled", z);
                                    Toast.makeText(d, z?"Account sync toast enabled":"Account sync toast disabled", Toast.LENGTH_SHORT).show();
                                }
                            } else { // RemoteConfig testMode
                                // test_enabled is written with apply, which saves asynchronously.
                                // A second editor on the same file, holding no changes, is then
                                // committed, which runs synchronously. populateItems reads the
                                // same key for row 43. Nothing here reloads remote config; the
                                // toast asks for a restart instead.
                                SharedPreferences mSharedPreferences =
                                        d.getSharedPreferences(
                                                "app_remote_config",
                                                0);
                                SharedPreferences.Editor mEditor;
                                if (mSharedPreferences == null) {
                                    mEditor = null;
                                } else {
                                    mEditor = mSharedPreferences.edit();
                                }
                                if (mEditor != null) {
                                    mEditor.putBoolean("test_enabled", z);
                                    mEditor.apply();
                                }

                                SharedPreferences mSharedPreferences2 =
                                        d.getSharedPreferences(
                                                "app_remote_config",
                                                0);
                                SharedPreferences.Editor mEditor2;
                                if (mSharedPreferences2 == null) {
                                    mEditor2 = null;
                                } else {
                                    mEditor2 = mSharedPreferences2.edit();
                                }
                                if (mEditor2 != null) {
                                    mEditor2.commit();
                                }

                                Toast.makeText(d, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                            }
                        } else { // RemoteConfig forceRefresh
                            // Same two-step write as row 43, but for force_refresh_enabled, which
                            // populateItems reads for row 41; again the user is only told to
                            // restart.
                            SharedPreferences mSharedPreferences =
                                    d.getSharedPreferences(
                                            "app_remote_config",
                                            0);
                            SharedPreferences.Editor mEditor;
                            if (mSharedPreferences == null) {
                                mEditor = null;
                            } else {
                                mEditor = mSharedPreferences.edit();
                            }
                            if (mEditor != null) {
                                mEditor.putBoolean("force_refresh_enabled", z);
                                mEditor.apply();
                            }

                            SharedPreferences mSharedPreferences2 =
                                    d.getSharedPreferences(
                                            "app_remote_config",
                                            0);
                            SharedPreferences.Editor mEditor2;
                            if (mSharedPreferences2 == null) {
                                mEditor2 = null;
                            } else {
                                mEditor2 = mSharedPreferences2.edit();
                            }
                            if (mEditor2 != null) {
                                mEditor2.commit();
                            }

                            Toast.makeText(d, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Only switching off is handled here. The stored region is set to null and
                        // listeners are notified. Then the row's comment is refreshed so it shows
                        // region info read after the clear. Switching on never reaches this point
                        // because shouldToggle refuses it.
                        if (!z) {
                            AppPreferences.INSTANCE
                                    .putString(d, "FakeRegion", null);
                            AppPreferences.INSTANCE
                                .notifyChanged(d);
                            // Finds the row with id 19 in the developer list. The loop stops at
                            // the first match, so if ids were duplicated only the first such row
                            // would be updated.
                            List<ListItemView> data = d.adapter.items;
                            Object fakeRegionItem = null;
                            if (data != null) {
                                Iterator<ListItemView> it = data.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        Object next = it.next();
                                        if (((ListItemView) next).getId()
                                            == 19) {
                                            fakeRegionItem = next;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // The cast relies on row 19 in the developer list being the
                            // ToggleItemView built in onCreate.
                            ToggleItemView fakeRegionToggle =
                                    (ToggleItemView) fakeRegionItem;
                            fakeRegionToggle.setComment(DeviceUtils.getRegionInfo(d));
                            Toast.makeText(d, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

    /**
     * Click handler for the tappable rows of the info list: First Open Time, User Random Number,
     * the version id row and Misc Info.
     */
    public final InfoItemClickListener itemClickListener2 = new InfoItemClickListener(this, 0);

    /**
     * Builds the info list into a fresh adapter on lv_device_info each time it runs. That adapter
     * is not stored, so the adapter field only ever refers to the developer list.
     */
    public final void populateItems() {
        LinkedList<ListItemView> thinkItemList = new LinkedList<>();
        // The build time is a fixed millisecond constant formatted as yyyy-MM-dd HH:mm:ss in the
        // device's default time zone; Locale.US only fixes the digits and symbols used.
        thinkItemList.add(
                new KeyValueItemView(
                        this,
                        "Build Time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                .format(new Date(1750087615086L))));
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        PrefsStore preferenceStore = AppPreferences.INSTANCE;
        // With the default of 0, an unrecorded first open is shown as the start of the epoch in
        // the device time zone rather than failing.
        long firstOpenTime = preferenceStore.getLong(this, "first_open_time", 0L);
        TextOperationItemView consumePurchaseItem =
                new TextOperationItemView(this, 0, "First Open Time");
        consumePurchaseItem.setValue(simpleDateFormat.format(new Date(firstOpenTime)));
        consumePurchaseItem.setThinkItemClickListener(itemClickListener2);
        thinkItemList.add(consumePurchaseItem);

        TextOperationItemView consumePurchaseItem2 =
                new TextOperationItemView(this, 4, "User Random Number");
        // getInt takes the default before the key, so an unset number shows as -1.
        consumePurchaseItem2.setValue(String.valueOf(preferenceStore.getInt(this, -1, "user_random_number")));
        consumePurchaseItem2.setThinkItemClickListener(itemClickListener2);
        thinkItemList.add(consumePurchaseItem2);

        RemoteConfig.getInstance();
        SharedPreferences testModePreferences = getSharedPreferences("app_remote_config", 0);
        // Reads the same app_remote_config key that onToggled writes for row 43 and treats a
        // missing preferences object as off; the next block does the same for row 41.
        boolean testEnabled = testModePreferences == null ? false : testModePreferences.getBoolean("test_enabled", false);
        ToggleItemView testModeToggle = new ToggleItemView(this, 43, "Remote Config Test Mode", testEnabled);
        testModeToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(testModeToggle);

        RemoteConfig.getInstance();
        SharedPreferences forceRefreshPreferences = getSharedPreferences("app_remote_config", 0);
        boolean forceRefreshEnabled = forceRefreshPreferences != null ? forceRefreshPreferences.getBoolean("force_refresh_enabled", false) : false;
        ToggleItemView forceRefreshToggle = new ToggleItemView(this, 41, "Remote Config Force Refresh",
                forceRefreshEnabled);
        forceRefreshToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(forceRefreshToggle);

        RemoteConfig fetcherTypeController = RemoteConfig.getInstance();
        String fetcherType;
        // Before RemoteConfig is ready the fetcher type is null and only a debug line is logged;
        // once ready it is FRC. The value is used only in the row label.
        if (!fetcherTypeController.ready) {
            RemoteConfig.LOG.debug("getRemoteConfigFetcherType. RemoteConfigController is not ready");
            fetcherType = null;
        } else {
            fetcherType = "FRC";
        }
        TextOperationItemView versionIdItem = new TextOperationItemView(this, 6, fetcherType + " Version ID");

        // String.valueOf turns a null version id into the text null instead of throwing.
        String versionId = RemoteConfig.getInstance().getVersionId();
        versionIdItem.setValue(String.valueOf(versionId));

        versionIdItem.setThinkItemClickListener(itemClickListener2);
        thinkItemList.add(versionIdItem);

        // Fixed text with no click listener attached, so tapping this row triggers nothing from
        // this class.
        TextOperationItemView flavorItem = new TextOperationItemView(this, 7, "Flavor");
        flavorItem.setValue("global");
        thinkItemList.add(flavorItem);

        TextOperationItemView miscItem = new TextOperationItemView(this, 8, "Misc Info");
        miscItem.setThinkItemClickListener(itemClickListener2);
        thinkItemList.add(miscItem);

        ((TorveTor) findViewById(R.id.lv_device_info)).setAdapter(new ItemFactory(thinkItemList));
    }


    /**
     * The security check runs before super.onCreate. If it fails, the process is ended and no
     * layout or list is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!SecurityChecker.isValid(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        // The status bar color is resolved from the colorTitleBarBackground theme attribute, with
        // button_primary passed as the fallback resource.
        getWindow().setStatusBarColor(ResourceColors.getColor(this, ThemeAttrs.resolveThemeAttr(R.attr.colorTitleBarBackground, this, R.color.button_primary)));
        TitleBarController configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setMenuText("Developer");
        configure.setNavigationClickListener(new TitleBarActionListener(this, 1));
        configure.resetTitleBar();
        // The info list is filled first. The developer list below is built in display order, and
        // its adapter is stored only as the last step.
        populateItems();

        // Action rows get itemClickListener and toggles get toggleListener; each row's id is the
        // value those listeners branch on.
        ArrayList<ListItemView> thinkItemList = new ArrayList<>();
        TextOperationItemView dialogDebugItem = new TextOperationItemView(this, 60, "Dialog Debug");
        dialogDebugItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(dialogDebugItem);
        TextOperationItemView consumePurchaseItem =
                new TextOperationItemView(this, 48, "Kill App");
        consumePurchaseItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(consumePurchaseItem);

        // Each toggle's initial state reads the key that onToggled writes for its id, with false
        // as the default, so a key renamed on one side only would show a stale state.
        ToggleItemView debugLogToggle = new ToggleItemView(this, 12, "Enable Debug Log", AppPreferences.INSTANCE.getBoolean(this, "debug_enabled", false));
        debugLogToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(debugLogToggle);
        ToggleItemView downloadDebugLogToggle = new ToggleItemView(this, 14, "Enable Download Debug Log", AppPreferences.INSTANCE.getBoolean(this, "download_debug_enabled", false));
        downloadDebugLogToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(downloadDebugLogToggle);

        TextOperationItemView consumePurchaseItem2 = new TextOperationItemView(this, 45, "Ads Debug");
        consumePurchaseItem2.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(consumePurchaseItem2);

        PrefsStore preferenceStore = AppPreferences.INSTANCE;
        // Fake region shows as on when a non-empty FakeRegion string is stored. Its comment shows
        // region info from DeviceUtils, the same call onToggled repeats after clearing the region.
        ToggleItemView fakeRegionToggle = new ToggleItemView(this, 19, "Use Fake Region", !TextUtils.isEmpty(preferenceStore.getString(this, "FakeRegion", null)));
        fakeRegionToggle.setComment(DeviceUtils.getRegionInfo(this));
        fakeRegionToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(fakeRegionToggle);

        ToggleItemView stagingServerToggle = new ToggleItemView(this, 13, "Use Staging Server", preferenceStore.getBoolean(this, "use_staging_server", false));
        stagingServerToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(stagingServerToggle);

        TextOperationItemView clearGlideCacheItem = new TextOperationItemView(this, 22, "Clear Glide Cache");
        clearGlideCacheItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(clearGlideCacheItem);

        TextOperationItemView licenseDebugPageItem = new TextOperationItemView(this, 50, "License Debug Page");
        licenseDebugPageItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(licenseDebugPageItem);

        TextOperationItemView sendCrashLogItem = new TextOperationItemView(this, 51, "Send Crash Log");
        sendCrashLogItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(sendCrashLogItem);

        TextOperationItemView sendDebugLogItem = new TextOperationItemView(this, 52, "Send Debug Log");
        sendDebugLogItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(sendDebugLogItem);

        TextOperationItemView makeCrashItem = new TextOperationItemView(this, 53, "Make a Crash");
        makeCrashItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(makeCrashItem);

        ToggleItemView accountSyncToastToggle = new ToggleItemView(this, 54, "Show Account Sync Toast",
                preferenceStore.getBoolean(this, "account_sync_toast_enabled", false));
        accountSyncToastToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(accountSyncToastToggle);

        TextOperationItemView showAllDailyNotification = new TextOperationItemView(this, 55, "Show All Daily Notification.");
        showAllDailyNotification.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(showAllDailyNotification);

        ToggleItemView shortlyDailyNotificationToggle = new ToggleItemView(this, 56, "Enable Shortly Daily Notification",
                preferenceStore.getBoolean(this, "enable_daily_notification_test", false));

        shortlyDailyNotificationToggle.setComment("1 day in production environment equals to 1 min in test environment. (Special case: interval between daily notification from 3 hours to 30 seconds.");
        shortlyDailyNotificationToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(shortlyDailyNotificationToggle);

        ToggleItemView webViewDebugToggle = new ToggleItemView(this, 57, "Enable WebBrowser Debug",
                preferenceStore.getBoolean(this, "web_view_debug_enabled", false));
        webViewDebugToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(webViewDebugToggle);

        ToggleItemView forceRequestJsToggle = new ToggleItemView(this, 58, "Force JS Request",
                DebugPreferences.store.getBoolean(this, "force_request_js", false));
        forceRequestJsToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(forceRequestJsToggle);

        ToggleItemView fakeDramaRewardToggle = new ToggleItemView(this, 61, "Fake Drama Reward",
                preferenceStore.getBoolean(this, "fake_drama_reward_enabled", false));
        fakeDramaRewardToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(fakeDramaRewardToggle);

        ToggleItemView alwaysShowPersonalizationAndCouponToggle = new ToggleItemView(this, 62, "Always Show Personalization And Coupon",
                preferenceStore.getBoolean(this, "always_show_personalization_and_coupon", false));
        alwaysShowPersonalizationAndCouponToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(alwaysShowPersonalizationAndCouponToggle);

        TextOperationItemView sendDramaInfoToServerJsonItem = new TextOperationItemView(this, 63, "Send Drama JSON");
        sendDramaInfoToServerJsonItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(sendDramaInfoToServerJsonItem);

        // Read with the same null guard as the write in onToggled, so a missing preferences object
        // shows as off.
        SharedPreferences configPreferences = getSharedPreferences("th_drama_shorts_config", 0);
        boolean screenshotEnabled = configPreferences != null ? configPreferences.getBoolean("enable_screenshot", false) : false;
        ToggleItemView enableScreenshotToggle = new ToggleItemView(this, 64, "Enable Screenshot",
                screenshotEnabled);
        enableScreenshotToggle.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(enableScreenshotToggle);

        // Kept in the field so onToggled can later search these items for row 19.
        adapter = new ItemFactory(thinkItemList);
        ((TorveTor) findViewById(R.id.lv_developer)).setAdapter(adapter);
    }

    /**
     * Clears Glide's disk cache in doInBackground on AsyncTask's worker thread, then its memory
     * cache in onPostExecute on the main thread, the thread each Glide call requires.
     */
    public final static class ClearGlideCacheTask extends AsyncTask {
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public ClearGlideCacheTask(Context context) {
            // Holding the application context means a running task keeps no reference to the
            // activity that started it.
            this.context = context.getApplicationContext();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Glide.get(this.context).clearDiskCache();
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            Glide.get(this.context).clearMemory();
        }
    }

    public static final class DeveloperRuntimeException extends RuntimeException {
        public DeveloperRuntimeException(String str) {
            super(str);
        }
    }

    /**
     * Shows a number picker seeded from the currentNumber argument. OK hands the picker to
     * RandomNumberPickListener; Cancel has no listener and just closes.
     */
    public static class UserRandomNumberDialogFragment extends DialogShowFragment.HostActivityDialogFragment<DeveloperActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // With no host activity or no arguments there is nothing to seed the picker from, so
            // the fallback dialog from createAlertDialog is returned.
            if (getActivity() == null || getArguments() == null) {
                return createAlertDialog();
            }
            FrameLayout frameLayout = new FrameLayout(getActivity());
            NumberPicker numberPicker = new NumberPicker(getActivity());
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            // With wrapping off, scrolling stops at 0 and 99 instead of cycling; setValue clamps
            // an argument outside that range to the nearer end, and a missing currentNumber reads
            // as 0.
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            // WRAP_CONTENT in both directions with horizontal-center gravity, so the picker sits
            // centred in the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 1;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);

            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.title = "User Random Number";
            builder.customView = frameLayout;
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok, new RandomNumberPickListener(this, numberPicker, 0));
            return builder.create();
        }
    }

    /**
     * Asks for a country code in a single text field. Confirming is handled by
     * FakeRegionConfirmListener, which is attached in onResume.
     */
    public static class FakeRegionDialogFragment extends DialogShowFragment.HostActivityDialogFragment<DeveloperActivity> {
        /**
         * Kept as a field, not a local, so the field stays reachable through this fragment after
         * onCreateDialog returns; the fragment is what onResume passes to the confirm listener.
         */
        public MaterialEditText editText;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // Without a context the text field cannot be built, so the fallback dialog is
            // returned.
            if (getContext() == null) {
                return createAlertDialog();
            }

            editText = new MaterialEditText(getContext());

            editText.setMetTextColor(ResourceColors.getColor(getContext(), R.color.regular_text));

            editText.setHintTextColor(ResourceColors.getColor(getContext(), R.color.regular_text));
            editText.setFloatingLabel(2);
            editText.setHint("Country Code");
            editText.setFloatingLabelText(null);

            // Full width and content height, with horizontal spacing on both sides and the minimum
            // component spacing above and below.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(
                    getResources()
                            .getDimensionPixelSize(R.dimen.space_horizontal),
                    getResources()
                            .getDimensionPixelSize(
                                    R.dimen.space_component_vertical_min),
                    getResources()
                            .getDimensionPixelSize(R.dimen.space_horizontal),
                    getResources()
                            .getDimensionPixelSize(
                                    R.dimen.space_component_vertical_min));
            editText.setLayoutParams(layoutParams);

            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = editText;
            // This listener applies only until onResume replaces the positive button's click
            // handler.
            builder.setPositiveButton(
                    2131952904,
                    new SimpleDismissListener(0));
            return builder.create();
        }

        /**
         * Done here rather than in onCreateDialog because AlertDialog creates its buttons only
         * once shown, which DialogFragment does in onStart, before onResume; -1 is AlertDialog's
         * positive button id. The cast holds only while builder.create returns an AlertDialog.
         */
        @Override
        public final void onResume() {
            super.onResume();
            // The positive button's listener is replaced here so that the dialog is not dismissed automatically
            ((AlertDialog) getDialog())
                    .getButton(
                            -1)
                    .setOnClickListener(new FakeRegionConfirmListener(this, 1));
        }
    }

    /**
     * Offers two list choices, Reset to Show Ads and then Set to Current, with no buttons. The
     * tapped item goes to InstallTimeChoiceListener, which is built with this fragment.
     */
    public static class ChangeInstallTimeDialogFragment extends DialogShowFragment.HostActivityDialogFragment<DeveloperActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            ArrayList<DialogTag> arrayList = new ArrayList<>();
            arrayList.add(new DialogTag("Reset to Show Ads"));
            arrayList.add(new DialogTag("Set to Current"));
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.title = "Change Install Time";
            builder.itemClickListener = new InstallTimeChoiceListener(this, 0);
            builder.listItems = arrayList;
            return builder.create();
        }
    }
}
