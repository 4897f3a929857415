/*
 * Requests a set of runtime permissions and reports the outcome through a local broadcast before
 * finishing. onCreate reports success at once when every permission is already granted. Otherwise
 * it shows its layout and then either a suggestion dialog or the system request.
 * requestPermissionsFromUser asks the system unless a stored "don't ask again" flag exists for any
 * group. In that case it opens the app settings screen and overlays the guide activity. Results
 * from the system dialog or the settings return fill the granted and denied lists.
 * finishWithResult broadcasts them, clears stored flags on full success, and finishes.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core3.AppLogger;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import app.drama.ui.TitleBarController;

import app.permission3.RuntimePermissionHelper;
import app.permission4.PermissionDialogListener;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import you.drama.shorts.R;

public class RuntimePermissionRequestActivity extends ThemedBaseActivity {

    public static final AppLogger LOGGER = new AppLogger("RuntimePermissionRequestActivity");

    /**
     * The extra stored under this key is read as a String array of permission names.
     */
    public static final String KEY_PERMISSION_GROUPS = "key_permission_groups";
    /**
     * The extra stored under this key is an int string resource id, shown as the title bar text
     * and used for the suggestion dialog's title.
     */
    public static final String KEY_FROM_ACTIVITY_TITLE_ID = "key_from_activity";

    /**
     * The same code tags both the system permission request and the settings screen launch, so
     * both results are recognized by it.
     */
    private static final int PERMISSION_REQUEST_CODE = 11145;

    public int fromActivity;
    public String[] permissions;
    public String suggestDialogTitle;
    public String suggestDialogMessage;

    /**
     * Both lists are created in onCreate and only appended to, by collectPermissionStates or
     * onRequestPermissionsResult.
     */
    public ArrayList<String> grantedPermissions;
    public ArrayList<String> deniedPermissions;

    public final void finishWithResult(boolean isAllGranted) {
        // The action is the package name plus ".RUNTIME_PERMISSION_RESULT". Receivers registered
        // with LocalBroadcastManager in this process for that action get the two lists and the
        // overall flag.
        Intent resultIntent = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        resultIntent.setPackage(getPackageName());
        resultIntent.putStringArrayListExtra("granted_runtime_permission", grantedPermissions);
        resultIntent.putStringArrayListExtra("denied_runtime_permission", deniedPermissions);
        resultIntent.putExtra("permission_request_result", isAllGranted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);

        // Clear the "Don't ask again" flags once everything is granted
        if (isAllGranted) {
            // Each requested permission's group flag "choose_always_denied_<group key>" is set
            // back to false, so the next request uses the system dialog again.
            for (String permission : permissions) {
                String key = "choose_always_denied_".concat(RuntimePermissionHelper.findPermissionGroup(permission).key);
                SharedPreferences sharedPreferences = getSharedPreferences("runtime_permission", MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean(key, false);
                    editor.apply();
                }
            }
        }

        finish();
    }

    public static class SuggestDialogFragment extends DialogShowFragment.HostActivityDialogFragment<RuntimePermissionRequestActivity> {

        /**
         * Empty title or message strings are not stored, which leaves onCreateDialog on its
         * defaults.
         */
        public static SuggestDialogFragment newInstance(int fromActivityTitleId, String dialogTitle, String dialogMessage) {
            SuggestDialogFragment fragment = new SuggestDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_KEY_TITLE, fromActivityTitleId);
            if (!TextUtils.isEmpty(dialogTitle)) {
                args.putString(ARG_KEY_DIALOG_TITLE, dialogTitle);
            }
            if (!TextUtils.isEmpty(dialogMessage)) {
                args.putString(ARG_KEY_DIALOG_MESSAGE, dialogMessage);
            }
            fragment.setArguments(args);
            return fragment;
        }

        private static final String ARG_KEY_TITLE = "arg_key_title";
        private static final String ARG_KEY_DIALOG_TITLE = "arg_key_dialog_title";
        private static final String ARG_KEY_DIALOG_MESSAGE = "arg_key_dialog_message";

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The defaults are the string for titleId as title and rationale_runtime_permission
            // formatted with it as message; stored arguments override them.
            Bundle args = getArguments();
            int titleId = args.getInt(ARG_KEY_TITLE);
            String title = getString(titleId);
            String message = getString(R.string.rationale_runtime_permission, getString(titleId));
            if (args.getString(ARG_KEY_DIALOG_TITLE) != null) {
                title = args.getString(ARG_KEY_DIALOG_TITLE);
            }
            if (args.getString(ARG_KEY_DIALOG_MESSAGE) != null) {
                message = args.getString(ARG_KEY_DIALOG_MESSAGE);
            }
            DialogBuilder builder = new DialogBuilder(getActivity());
            // The emptiness checks fall back to the same defaults if an override resolved to an
            // empty string.
            builder.title = TextUtils.isEmpty(title) ? getString(titleId) : title;
            builder.message = TextUtils.isEmpty(message) ? getString(R.string.rationale_runtime_permission, getString(titleId))
                    : message;
            // Both buttons go through PermissionDialogListener with this fragment; only the int
            // argument differs between them.
            builder.setPositiveButton(R.string.grant, new PermissionDialogListener(this, 0));
            builder.setNegativeButton(R.string.cancel, new PermissionDialogListener(this, 1));
            return builder.create();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings screen reports here, with no grant data, so every permission is
        // re-checked. The result is false if any one is still not granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check all app permission again.
            boolean isAllGranted = collectPermissionStates();
            finishWithResult(isAllGranted);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean collectPermissionStates() {
        // Each permission is sorted into one list by its current grant state. The result is true
        // only when the denied list is empty.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.isEmpty();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Without an intent the activity closes with no broadcast sent.
        if (intent == null) {
            finish();
            return;
        }

        permissions = intent.getStringArrayExtra(KEY_PERMISSION_GROUPS);
        fromActivity = intent.getIntExtra(KEY_FROM_ACTIVITY_TITLE_ID, 0);

        if (permissions == null) {
            return;
        }

        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();

        // The first permission not yet granted triggers the whole UI setup once, followed by a
        // return. If none is missing, the loop ends and success is reported.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {

                // setTheme has to run before setContentView for the theme to apply; transparent
                // mode keeps the manifest theme.
                boolean transparentMode = intent.getBooleanExtra("transparent_mode", false);
                if (!transparentMode) {
                    setTheme(R.style.RuntimePermissionGuideTheme_Light);
                }
                setContentView(R.layout.activity_runtime_permission);
                // Change background color
                int backgroundColor = intent.getIntExtra("background_color", 0);
                // 0 means no override color was passed.
                if (backgroundColor != 0) {
                    findViewById(R.id.content).setBackgroundColor(backgroundColor);
                }

                if (!transparentMode) {
                    // An empty list clears the title bar's view-mode buttons before resetTitleBar
                    // applies the changes.
                    ArrayList leftButtons = new ArrayList<>();

                    TitleBarController configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
                    configure.setMenuText(configure.titleBar.getContext().getString(fromActivity));
                    configure.setNavigationClickListener(view -> finish());
                    TitleBar titleBar = configure.titleBar;
                    titleBar.viewModeButtons = leftButtons;
                    titleBar.elevation = 0.0F;
                    configure.resetTitleBar();
                } else {
                    // In transparent mode the title bar is hidden and the content background is
                    // made transparent, replacing any background_color set above.
                    findViewById(R.id.title_bar).setVisibility(View.GONE);
                    findViewById(R.id.content).setBackgroundColor(getColor(R.color.transparent));
                }

                // Only non-empty extras are copied, so the fields stay null otherwise.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("suggest_dialog_title"))) {
                    suggestDialogTitle = getIntent().getStringExtra("suggest_dialog_title");
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra("suggest_dialog_message"))) {
                    suggestDialogMessage = getIntent().getStringExtra("suggest_dialog_message");
                }

                // The dialog is shown unless the caller passes false, in which case the system
                // request starts at once.
                boolean showSuggestDialog = getIntent().getBooleanExtra("show_suggestion_dialog", true);
                if (showSuggestDialog) {
                    SuggestDialogFragment fragment;
                    if (TextUtils.isEmpty(suggestDialogTitle) && TextUtils.isEmpty(suggestDialogMessage)) {
                        fragment = SuggestDialogFragment.newInstance(fromActivity, null, null);
                    } else {
                        fragment = SuggestDialogFragment.newInstance(fromActivity, suggestDialogTitle, suggestDialogMessage);
                    }
                    // The dialog cannot be dismissed by back or an outside tap, so the flow goes
                    // on only through its buttons.
                    fragment.setCancelable(false);
                    fragment.showDialog(this, "SuggestGrantRuntimePermissionDialogFragment");
                } else {
                    requestPermissionsFromUser();
                }
                return;
            }
        }
        // Reached only when every requested permission is already granted, e.g. two granted
        // permissions are broadcast as granted with no UI shown.
        grantedPermissions.addAll(Arrays.asList(permissions));
        finishWithResult(true);
    }

    public final void requestPermissionsFromUser() {
        boolean chooseAlwaysDenied = false;
        // Check whether "Don't ask again" was chosen for any permission
        for (String permission : permissions) {
            String key = "choose_always_denied_".concat(RuntimePermissionHelper.findPermissionGroup(permission).key);
            SharedPreferences sharedPreferences = getSharedPreferences("runtime_permission", MODE_PRIVATE);
            // Missing preferences are treated as "not denied".
            boolean chooseAlwaysDeniedPermission = sharedPreferences == null ? false : sharedPreferences.getBoolean(key, false);
            if (chooseAlwaysDeniedPermission) {
                chooseAlwaysDenied = true;
                break;
            }
        }

        if (!chooseAlwaysDenied) {
            // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(RuntimePermissionRequestActivity.this,
                    permissions,
                    PERMISSION_REQUEST_CODE);
            return;
        }

        // Open the app details settings if "Don't ask again" was chosen
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Coming back from settings lands in onActivityResult, which re-checks every permission.
        startActivityForResult(intent, PERMISSION_REQUEST_CODE);

        // One group is added per permission, duplicates included; the guide activity de-duplicates
        // by label.
        ArrayList<Object> permissionGroups = new ArrayList<>();
        for (String permission : permissions) {
            permissionGroups.add(RuntimePermissionHelper.findPermissionGroup(permission));
        }

        // The no-argument Handler posts to the looper of the calling thread, here the activity's
        // main thread.
        Handler handler = new Handler();
        // Opens the guide over the settings screen 500 ms after it is launched, naming the groups.
        handler.postDelayed(() -> {
            Intent guide = new Intent(this, RuntimePermissionGuideActivity.class);
            guide.putExtra("permission_groups", (ArrayList<Object>) permissionGroups);
            overridePendingTransition(0, 0);
            startActivity(guide);
        }, 500);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LOGGER.debug("==> onRequestPermissionsResult");

        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }

        // An empty grantResults means the request got no answer, so the real grant state is read
        // instead.
        if (grantResults.length == 0) {
            finishWithResult(collectPermissionStates());
            return;
        }

        // The permissions parameter hides the field; index i pairs each result with the name from
        // the same callback.
        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            } else {
                deniedPermissions.add(permissions[i]);
            }
        }

        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            LOGGER.debug("All perms granted");
            finishWithResult(true);

        } else {
            for (String deniedPermission : this.deniedPermissions) {
                // A denial with no rationale to show is treated as "don't ask again". Example:
                // camera denied with that option sets its group flag to true, so the next request
                // opens settings instead of the system dialog.
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        deniedPermission);
                if (shouldShowRationale) {
                    LOGGER.debug("Perms denied");
                } else {
                    // Choose "Don't ask again" or non-grant
                    LOGGER.debug("Choose Don't Ask Again");
                    String key = "choose_always_denied_".concat(RuntimePermissionHelper.findPermissionGroup(deniedPermission).key);
                    SharedPreferences sharedPreferences = getSharedPreferences("runtime_permission", MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor == null) {
                        continue;
                    }
                    editor.putBoolean(key, true);
                    editor.apply();
                }
            }
            // Any denial reports false, after every denied permission has been checked and its
            // flag stored where needed.
            finishWithResult(false);
        }
    }
}
