/*
 * Shows a debug list of app and device values: Android ID, stored launch count, fresh-install
 * version code, advertising ID, push token and installer package. The list is built once in
 * onCreate. The advertising ID lookup is queued on a background runnable and the token request on
 * a Firebase task listener, so neither row gets a value here. One shared listener routes row
 * clicks by each row's view type. Launch count and version code open editing dialogs, while the
 * token and advertising ID copy to the clipboard.
 */
package com.zenvovia.activities;

import base.ActivityRunnable;
import app.core3.AppLogger;
import prefs.PrefsStore;

import actions.TitleBarActionListener;

import callbacks.LaunchCountListener;
import callbacks.TaskCompleteListener;
import callbacks.VersionDialogShowListener;

import prefs.AppPreferences;

import resources.ResourceColors;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.dialog2.DialogTag;
import app.drama.ui.TitleBarController;
import app.torvetor.ItemFactory;
import app.torvetor.ItemSelectionListener;
import app.torvetor.KeyValueItemView;
import app.torvetor.ListItemView;
import app.torvetor.TextOperationItemView;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvovia.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import np._u30e;

public class MiscInfoActivity extends BaseActivity {
    public final static AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    //推送Token
    public String pushInstanceToken;
    //广告ID
    public String advertisingId;

    /**
     * Kept as fields, unlike the other rows, because their values are not known when the list is
     * built.
     */
    public TextOperationItemView pushTokenItem;
    public TextOperationItemView advertisingIdItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When the _u30e check fails, the process exits before super.onCreate runs.
        if (!_u30e._̍(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_info);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBarController configure = titleBar.getConfigure();
        configure.setMenuText("App Misc Info");//设置标题
        configure.setNavigationClickListener(new TitleBarActionListener(this, 3));
        configure.resetTitleBar();
        //获取信息项列表
        populateInfoList();
    }

    public final void populateInfoList() {
        // Rows show in insertion order; each row's type number (1, 10, 7, 9 and 8) is what
        // itemClickListener switches on.
        LinkedList<ListItemView> infoThinkItems = new LinkedList<>();
        //获取设备ID
        String androidID = Settings.Secure.getString(getContentResolver(), "android_id");
        infoThinkItems.add(new KeyValueItemView(this, "Android ID", androidID));

        // 启动次数
        TextOperationItemView launchCountThinkItem = new TextOperationItemView(this, 1, "Launch Count");
        PrefsStore preferenceStore = AppPreferences.INSTANCE;
        int launchTimes = preferenceStore.getInt(this, 0, "launch_times");
        // Shows 0 when launch_times was never stored.
        launchCountThinkItem.setValue(launchTimes + "");
        // itemClickListener is a field initializer, so it already exists when onCreate builds the
        // rows.
        launchCountThinkItem.setThinkItemClickListener(itemClickListener);
        infoThinkItems.add(launchCountThinkItem);

        // 首次安装版本号
        TextOperationItemView freshInstallationVersionCodeThinkItem = new TextOperationItemView(this, 10, "Fresh Install Version Code");
        PrefsStore store = AppPreferences.INSTANCE;
        // Shows 0 when no fresh-install code is stored.
        int versionCode = store.getInt(this, 0, "FreshInstallVersionCode");
        freshInstallationVersionCodeThinkItem.setValue(String.valueOf(versionCode));
        freshInstallationVersionCodeThinkItem.setThinkItemClickListener(itemClickListener);
        infoThinkItems.add(freshInstallationVersionCodeThinkItem);

        // 获取广告ID
        advertisingIdItem = new TextOperationItemView(MiscInfoActivity.this, 7, "Google Advertising ID");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        infoThinkItems.add(advertisingIdItem);
        //异步获取广告ID
        AsyncTask.execute(new ActivityRunnable(this, 2));

        //获取推送Token
        pushTokenItem = new TextOperationItemView(this, 9, "Push Instance Token");
        // The listener runs when the token task completes, which can be after this list is shown.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new TaskCompleteListener(this, 1));
        pushTokenItem.setThinkItemClickListener(itemClickListener);
        infoThinkItems.add(pushTokenItem);

        // Google Play installer
        TextOperationItemView installerItem = new TextOperationItemView(this, 8, "App Installer");
        // Null when no installer is recorded, e.g. for an app not installed from a store; null is
        // shown as unknown.
        String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        LOG.debug("app installer: " + installerPackageName);
        if (installerPackageName == null) {
            installerPackageName = "unknown";
        }
        installerItem.setValue(installerPackageName);
        installerItem.setThinkItemClickListener(itemClickListener);
        infoThinkItems.add(installerItem);

        TorveTor torveTor = this.findViewById(R.id.tl_info_list);
        ItemFactory adapter = new ItemFactory(infoThinkItems);
        torveTor.setAdapter(adapter);
    }

    /**
     * Offers two choices, Reset to 0 and Increase, in that order; LaunchCountListener receives the
     * click together with this fragment.
     */
    public static class LaunchCountDialogFragment extends DialogShowFragment.HostActivityDialogFragment<MiscInfoActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<DialogTag> items = new ArrayList<>();
            items.add(new DialogTag("Reset to 0"));
            items.add(new DialogTag("Increase"));

            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.title = "Launch Count";
            builder.listItems = items;
            builder.itemClickListener = new LaunchCountListener(this);
            return builder.create();
        }
    }

    /**
     * Edits the fresh-install version code; the caller must pass the current value under
     * version_code.
     */
    public static class UpdateVersionCodeDialogFragment extends DialogShowFragment.HostActivityDialogFragment<MiscInfoActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The arguments bundle is required: a missing key reads as 0, but null arguments would
            // throw here.
            long versionCode = args.getLong("version_code");

            // Create EditText
            MaterialEditText editText = new MaterialEditText(requireActivity());
            editText.setMetTextColor(ResourceColors.getColor(getActivity(), R.color.main_text_color));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            String vcString = String.valueOf(versionCode);
            editText.setText(vcString);
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.pd_content_margin_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.pd_content_margin_vertical),
                    getResources().getDimensionPixelSize(R.dimen.pd_content_margin_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.pd_content_margin_vertical));
            editText.setLayoutParams(layoutParams);
            // Number input limits the keyboard to digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // Create Dialog
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;
            // Only a cancel button is set on the builder; VersionDialogShowListener gets the
            // dialog, this fragment and the field once the dialog shows.
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new VersionDialogShowListener(dialog, this, editText));
            return dialog;
        }
    }

    /**
     * One listener serves all rows and switches on view type, not position, so reordering rows
     * keeps each one's behaviour.
     */
    public final ItemSelectionListener itemClickListener = new ItemSelectionListener() {
        @Override
        public final void onItemSelected(int position, int viewType) {
            // Click on item
            switch (viewType) {
                case 1: {
                    // Launch Count
                    (new LaunchCountDialogFragment()).show(getSupportFragmentManager(), "LaunchCountDialogFragment");
                    break;
                }
                // An empty or still-missing token shows a not-found toast instead of copying.
                case 9: {
                    // Push Instance Token
                    if (!TextUtils.isEmpty(pushInstanceToken)) {
                        // Copy to clipboard
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, pushInstanceToken);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MiscInfoActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Unlike the token row, a missing advertising ID does nothing and shows no toast.
                case 7: {
                    // Google Advertising ID
                    if (!TextUtils.isEmpty(advertisingId)) {
                        // Copy to clipboard
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, advertisingId);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 10: {
                    // Fresh Install Version Code
                    Context context = MiscInfoActivity.this;
                    PrefsStore store = AppPreferences.INSTANCE;
                    // Read again on each click so the dialog opens with the value stored now,
                    // widened to long for the argument bundle.
                    long versionCode = store.getInt(context, 0, "FreshInstallVersionCode");
                    UpdateVersionCodeDialogFragment dialog = new UpdateVersionCodeDialogFragment();
                    Bundle args = new Bundle();
                    args.putLong("version_code", versionCode);
                    dialog.setArguments(args);
                    dialog.showDialog(MiscInfoActivity.this, "UpdateVersionCodeDialogFragment");
                    break;
                }
                // The installer row (type 8) and any other type do nothing when clicked.
                default:
                    break;
            }
        }
    };
}
