/*
 * Builds a developer screen with two item lists. The info list shows stored config values and
 * remote-config state; the diagnostic list holds actions and toggles. onCreate sets up the title
 * bar and calls setupInfoList. It then assembles the diagnostic rows plus whatever
 * getExtraDiagnosticItems returns, and binds each list to its TorveTor view through an
 * ItemFactory. Every row is built with an integer id and sends its taps to one of three shared
 * listener fields. Three nested dialog fragments hosted by this activity ask for a fake region
 * code, a user random number from 0 to 99, and an install-time choice, and a static helper shares
 * a file through the system chooser.
 */
package com.welvelix.framework.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;

import app.ui.clicks.ClickDispatcher;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.dialog2.DialogTag;

import app.debug.landing.DeveloperMenuClickListener;

import ads.helpers.DialogClickListener;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.dialogs.DialogClickHandler;
import app.dialogs.SimpleDismissListener;

import app.callbacks2.BasePresenter;

import app.util.DeviceUtils;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigTestMode;

import app.torvetor.ItemFactory;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;

import app.drama.ui.TitleBarController;

import you.drama.shorts.R;

/**
 * Generic over the presenter type so subclasses keep ThemedBaseActivity's presenter wiring.
 * Subclasses can extend the diagnostic list by overriding getExtraDiagnosticItems.
 */
public abstract class BaseDeveloperActivity<P extends BasePresenter> extends ThemedBaseActivity<P> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Adapter for the diagnostic list, assigned near the end of onCreate and null until then. The
     * info list's adapter is only a local in setupInfoList.
     */
    public ItemFactory diagnosticAdapter;

    /**
     * The same listener class is built twice, with 0 here and 1 for infoClickListener. This
     * instance is attached only to diagnostic action rows.
     */
    public final DeveloperMenuClickListener itemClickListener = new DeveloperMenuClickListener(this, 0);

    /**
     * One instance shared by every ToggleItemView in both lists: test mode, force refresh, debug
     * log, fake region and staging server.
     */
    public final DeveloperToggleListener toggleClickListener = new DeveloperToggleListener(this);

    /**
     * Attached to the info rows that react to taps: first open time, user random number, version
     * id and misc info. Build time and flavor get no listener.
     */
    public final DeveloperMenuClickListener infoClickListener = new DeveloperMenuClickListener(this, 1);

    // Shares the file at the given path through the system chooser
    public static void shareFile(final Context context, final String filePath) {
        // A path that does not exist makes the whole method a no-op, with nothing reported to the
        // caller.
        final File file = new File(filePath);
        if (file.exists()) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The authority is the package name plus ".core.fileProvider", so a FileProvider with
            // that authority must be declared. Otherwise getUriForFile throws
            // IllegalArgumentException, which the try below does not catch.
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // A non-activity context has no task to launch into, so both the send intent and the
            // chooser get FLAG_ACTIVITY_NEW_TASK. With an Activity, the flags are left untouched.
            final boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            final Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.share));
            if (!isActivity) {
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Failures such as having no handler for the chooser are swallowed, so sharing then
            // silently does nothing.
            try {
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                //Do nothing.
            }
        }
    }

    /**
     * Builds the info rows in display order and binds them to tlv_infos. It must run after
     * setContentView so findViewById can find the list. Each call creates a fresh adapter, so
     * calling it again re-reads the stored values.
     */
    public final void setupInfoList() {
        final List infoItems = new LinkedList<>();

        // Build time comes from a fixed millisecond constant, not the clock. It is formatted in
        // the device's default time zone with US-locale digits.
        final String buildTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(1792401606571L));
        final KeyValueItemView buildItem = new KeyValueItemView(this, "Build Time", buildTimeStr);
        infoItems.add(buildItem);

        final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // When first_open_time was never stored, 0 is used and the row shows the epoch start
        // rendered in the device time zone.
        long nowTime = 0;
        SharedPreferences sharedPreferences = getSharedPreferences("framework_config", 0);
        if (sharedPreferences != null) {
            nowTime = sharedPreferences.getLong("first_open_time", 0L);
        }
        Date date = new Date(nowTime);
        final TextOperationItemView firstOpenTimeItem = new TextOperationItemView(this, 0, "First Open Time");
        firstOpenTimeItem.setValue(simpleDateFormat.format(date));
        firstOpenTimeItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(firstOpenTimeItem);

        // Shows -1 when user_random_number is missing or the preferences are null.
        // RandomNumberDialog's picker only offers 0 to 99.
        final TextOperationItemView userRandomNumberItem = new TextOperationItemView(this, 4, "User Random Number");

        SharedPreferences sharedPreferences1 = getSharedPreferences("framework_config", 0);
        userRandomNumberItem.setValue(
                String.valueOf(
                        sharedPreferences1 != null
                                ? sharedPreferences1.getInt("user_random_number", -1)
                                : -1
                )
        );
        userRandomNumberItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(userRandomNumberItem);

        //开启 FRC 的“测试模式”
        RemoteConfig remoteConfigController = RemoteConfig.getInstance();
        remoteConfigController.getClass();
        // The initial toggle state comes from RemoteConfigTestMode rather than from a preferences
        // key. Taps reach toggleClickListener from the row built with id 43.
        final ToggleItemView remoteConfigTestModeItem = new ToggleItemView(this, 43, "Remote Config Test Mode",
                RemoteConfigTestMode.isTestEnabled(this));
        remoteConfigTestModeItem.setToggleButtonClickListener(toggleClickListener);
        infoItems.add(remoteConfigTestModeItem);


        remoteConfigController = RemoteConfig.getInstance();
        remoteConfigController.getClass();
        // Force refresh is read from the app_remote_config preferences file, unlike the other
        // flags, which use framework_config.
        SharedPreferences sharedPreferences2 = getSharedPreferences("app_remote_config", 0);
        boolean forceRefreshEnabled = false;
        if (sharedPreferences2 != null) {
            forceRefreshEnabled = sharedPreferences2.getBoolean("force_refresh_enabled", false);
        }

        final ToggleItemView remoteConfigForceRefreshItem = new ToggleItemView(this, 41,
                "Remote Config Force Refresh", forceRefreshEnabled);
        remoteConfigForceRefreshItem.setToggleButtonClickListener(toggleClickListener);
        infoItems.add(remoteConfigForceRefreshItem);

        // remote config fetcher type
        final StringBuilder stringBuilder = new StringBuilder();
        final RemoteConfig remoteConfigController2 = RemoteConfig.getInstance();
        String fetcherType;
        // The label prefix depends on RemoteConfig's ready flag. When it is ready, the prefix is
        // "FRC" and the row reads "FRC Version ID".
        if (!remoteConfigController2.ready) {
            RemoteConfig.LOG.debug("getRemoteConfigFetcherType. RemoteConfigController is not ready");
            fetcherType = null;
        } else {
            remoteConfigController2.frcConfig.getClass();
            fetcherType = "FRC";
        }
        stringBuilder.append(fetcherType);
        stringBuilder.append(" Version ID");
        final TextOperationItemView versionIdItem = new TextOperationItemView(this, 6, stringBuilder.toString());
        // The value is fetched through a new getInstance call and shown with String.valueOf,
        // whatever the ready state.
        versionIdItem.setValue(String.valueOf(RemoteConfig.getInstance().getVersionId()));
        versionIdItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(versionIdItem);

        // Flavor is a fixed string, and the row has no click listener.
        final TextOperationItemView flavorItem = new TextOperationItemView(this, 7, "Flavor");
        flavorItem.setValue("global");
        infoItems.add(flavorItem);

        final TextOperationItemView miscInfoItem = new TextOperationItemView(this, 8, "Misc Info");
        miscInfoItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(miscInfoItem);

        infoItems.addAll(new ArrayList<>());
        // Unlike diagnosticAdapter, this adapter is not kept in a field.
        final ItemFactory itemAdapter = new ItemFactory(infoItems);
        final TorveTor infoListView = (TorveTor) findViewById(R.id.tlv_infos);
        infoListView.setAdapter(itemAdapter);
    }

    /**
     * Final, so subclasses cannot change the order. setContentView must come first so the title
     * bar and both list views can be found, and the info list is built before the diagnostic list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_developer);
        final TitleBarController titleBarController = ((TitleBar) this.findViewById(R.id.title_bar)).getConfigure();
        titleBarController.setMenuText("Developer");
        titleBarController.setNavigationClickListener(new ClickDispatcher(this, 11));
        titleBarController.resetTitleBar();
        setupInfoList();

        // Diagnostic List
        final List diagnosticItems = new ArrayList<>();

        final TextOperationItemView killAppItem = new TextOperationItemView(this, 48, "Kill App");
        killAppItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(killAppItem);

        // Each flag toggle starts from its stored framework_config value and falls back to off
        // when the preferences or key are absent.
        final SharedPreferences debugPreferences = getSharedPreferences("framework_config", 0);
        final ToggleItemView toggleItemView = new ToggleItemView(this, 12, "Enable Debug Log",
                debugPreferences != null && debugPreferences.getBoolean("debug_enabled", false));
        toggleItemView.setToggleButtonClickListener(toggleClickListener);
        diagnosticItems.add(toggleItemView);

        final TextOperationItemView adsDebugItem = new TextOperationItemView(this, 45, "Ads Debug");
        adsDebugItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(adsDebugItem);

        final SharedPreferences regionPreferences = getSharedPreferences("framework_config", 0);
        // On means a non-empty FakeRegion string is stored; null and empty both count as off. The
        // row's comment line shows the region code DeviceUtils resolves for this device.
        final ToggleItemView useFakeRegionItem = new ToggleItemView(this, 19, "Use Fake Region",
                !TextUtils.isEmpty(regionPreferences != null ? regionPreferences.getString("FakeRegion", null) : null));
        useFakeRegionItem.setComment(DeviceUtils.getRegionCode(this));
        useFakeRegionItem.setToggleButtonClickListener(toggleClickListener);
        diagnosticItems.add(useFakeRegionItem);

        final SharedPreferences stagingPreferences = getSharedPreferences("framework_config", 0);
        final ToggleItemView useStageServerItem = new ToggleItemView(this, 13, "Use Staging Server",
                stagingPreferences != null && stagingPreferences.getBoolean("use_staging_server", false));
        useStageServerItem.setToggleButtonClickListener(toggleClickListener);
        diagnosticItems.add(useStageServerItem);

        final TextOperationItemView clearGlideCacheItem = new TextOperationItemView(this, 22, "Clear Glide Cache");
        clearGlideCacheItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(clearGlideCacheItem);

        final TextOperationItemView licenseItem = new TextOperationItemView(this, 50, "License Debug Page");
        licenseItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(licenseItem);

        final TextOperationItemView sendCrashItem = new TextOperationItemView(this, 51, "Send Crash Log");
        sendCrashItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(sendCrashItem);

        final TextOperationItemView sendDebugLogItem = new TextOperationItemView(this, 52, "Send Debug Log");
        sendDebugLogItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(sendDebugLogItem);

        final TextOperationItemView makeACrashItem = new TextOperationItemView(this, 53, "Make a Crash");
        makeACrashItem.setThinkItemClickListener(itemClickListener);
        diagnosticItems.add(makeACrashItem);

        // Subclass rows are appended after all built-in rows, so they always appear last.
        diagnosticItems.addAll(getExtraDiagnosticItems());
        diagnosticAdapter = new ItemFactory(diagnosticItems);
        final TorveTor diagnosisListView = (TorveTor) this.findViewById(R.id.tlv_diagnostic);
        diagnosisListView.setAdapter(diagnosticAdapter);
    }

    // Extra diagnostic items appended by subclasses
    public ArrayList getExtraDiagnosticItems() {
        return new ArrayList<>();
    }

    /**
     * Dialog fragment hosted by a BaseDeveloperActivity that asks for a country code in a single
     * MaterialEditText.
     */
    public static class FakeRegionDialog extends DialogShowFragment.HostActivityDialogFragment<BaseDeveloperActivity<?>> {

        public MaterialEditText editText;

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Without a context no views can be built, so the fallback dialog from
            // createAlertDialog is returned instead.
            if (this.getContext() == null) {
                return this.createAlertDialog();
            }
            this.editText = new MaterialEditText(this.getContext());
            this.editText.setMetTextColor(this.getContext().getColor(R.color.th_dialog_content_text));
            this.editText.setHintTextColor(this.getContext().getColor(R.color.th_dialog_content_text));
            this.editText.setFloatingLabel(2);
            this.editText.setHint("Country Code");
            this.editText.setFloatingLabelText((CharSequence) null);
            // Width matches the parent (-1) and height wraps content (-2), with the dialog's
            // content paddings used as margins.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical)
            );
            this.editText.setLayoutParams(layoutParams);
            final DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
            dialogBuilder.title = "Fake Region";
            dialogBuilder.customView = this.editText;
            // The listener given here is replaced in onResume. Setting a click listener directly
            // on an AlertDialog button bypasses its automatic dismiss.
            dialogBuilder.setPositiveButton(R.string.ok, new SimpleDismissListener(1));
            return dialogBuilder.create();
        }

        /**
         * The positive button only exists once the dialog is shown, so it is looked up in onResume
         * rather than in onCreateDialog. getButton(-1) is AlertDialog's BUTTON_POSITIVE.
         */
        @Override
        public final void onResume() {
            super.onResume();
            // Replace the positive button's click handling
            ((AlertDialog) this.getDialog()).getButton(-1).setOnClickListener(new ClickDispatcher(this, 12));
        }
    }

    /**
     * Dialog fragment hosted by a BaseDeveloperActivity that lets the user pick a number from 0 to
     * 99, starting at the currentNumber argument.
     */
    public static class RandomNumberDialog extends DialogShowFragment.HostActivityDialogFragment<BaseDeveloperActivity<?>> {

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Needs both an activity and arguments; if either is missing, the createAlertDialog
            // fallback is used.
            if (this.getActivity() == null || this.getArguments() == null) {
                return this.createAlertDialog();
            }
            final FrameLayout layout = new FrameLayout(this.getActivity());
            final NumberPicker picker = new NumberPicker(this.getActivity());

            // Wrapping is turned off before setValue, so out-of-range starting values are clamped
            // into 0..99 and scrolling stops at 99 instead of rolling over to 0.
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);

            // getInt yields 0 when the currentNumber key is absent.
            final int currentNumber = this.getArguments().getInt("currentNumber");
            picker.setValue(currentNumber);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the wrap-sized picker inside
            // the frame.
            params.gravity = 1;
            picker.setLayoutParams(params);
            layout.addView(picker);

            final DialogBuilder builder = new DialogBuilder(this.getActivity());
            builder.title = "User Random Number";
            builder.customView = layout;
            builder.setNegativeButton(R.string.cancel, null);
            // Save hands this fragment and the picker to DialogClickHandler, built with id 6.
            // Cancel has a null listener, so it only dismisses.
            builder.setPositiveButton(R.string.save, new DialogClickHandler(6, this, picker));
            return builder.create();
        }
    }

    /**
     * List dialog with two fixed choices, "Reset to Show Ads" and "Set to Current". Taps on either
     * go to one DialogClickListener built with id 6.
     */
    public static class ChangeInstallTimeDialog extends DialogShowFragment.HostActivityDialogFragment<BaseDeveloperActivity<?>> {

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {

            final ArrayList<DialogTag> dialogTags = new ArrayList<>();
            dialogTags.add(new DialogTag("Reset to Show Ads"));
            dialogTags.add(new DialogTag("Set to Current"));

            final DialogBuilder builder = new DialogBuilder(this.getActivity());
            builder.title = "Change Install Time";
            final DialogClickListener listener = new DialogClickListener(this, 6);
            builder.listItems = dialogTags;
            builder.itemClickListener = listener;
            return builder.create();
        }

    }
}
