/*
 * Answers WebView page requests by showing app dialogs in the hosting FragmentActivity: JavaScript
 * alert, confirm, prompt and before-unload dialogs, geolocation prompts and camera permission
 * requests. The activity is held through a WeakReference. When it is gone, or a ThinkActivity host
 * is paused, the JavaScript dialogs cancel their result at once so the page is not left waiting.
 * Each JavaScript dialog passes its JsResult to its button listeners. The permission prompts first
 * check that the manifest declares the matching Android permission, and deny straight away if it
 * does not. Only the geolocation dialog is kept in prompt_dialog, so it can be replaced or
 * dismissed later.
 */
package app.drama.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import app.core3.AppLogger;
import app.dialog2.DialogBuilder;
import app.dialogs.DialogClickHandler;
import app.dispatch2.AdEventListener;
import app.dispatch2.GeoPermissionClickListener;
import app.util.DeviceUtils;

import ads.helpers.DialogClickListener;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.ThWebView;

import java.lang.ref.WeakReference;

import you.drama.shorts.R;

public final class WebChromeDelegate extends WebChromeClient {
    /**
     * Weak so this client does not keep a finished activity alive; each callback re-reads it and
     * may get null.
     */
    public final WeakReference<FragmentActivity> activityRef;
    /**
     * The geolocation dialog currently on screen, if any; it is replaced by the next geolocation
     * prompt and cleared by onGeolocationPermissionsHidePrompt.
     */
    public AlertDialog prompt_dialog;
    public PermissionRequest pendingPermissionRequest;

    public GeolocationPermissions.Callback geoPermissionCallback;

    public WebChromeDelegate(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        // Called when WebView withdraws its geolocation request. Only a dialog that is still
        // showing is dismissed and forgotten.
        Dialog dialog = this.prompt_dialog;
        if(dialog != null && dialog.isShowing()) {
            this.prompt_dialog.dismiss();
            this.prompt_dialog = null;
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        AppLogger logger = ThWebView.logger;
        logger.debug("==> onGeolocationPermissionsShowPrompt");
        FragmentActivity activity = this.activityRef.get();
        // The prompt is shown only for a ThinkActivity that is not paused. In any other case the
        // method returns without invoking callback.
        if(activity instanceof ThinkActivity) {
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            if(!thinkActivity.paused) {
                // Either the coarse or the fine location permission is enough to ask the user.
                // With neither, the origin is denied, and the decision is not retained because the
                // third argument is false.
                if(!DeviceUtils.hasRequestedPermission(thinkActivity, "android.permission.ACCESS_COARSE_LOCATION")
                        && !DeviceUtils.hasRequestedPermission(thinkActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                    logger.debug("Location permission is not declared in manifest, deny directly");
                    callback.invoke(origin, false, false);
                    return;
                }

                // A dialog from an earlier request is dismissed first, so only one geolocation
                // prompt is on screen; the field is then overwritten with the new dialog.
                Dialog dialog = this.prompt_dialog;
                if(dialog != null && dialog.isShowing()) {
                    this.prompt_dialog.dismiss();
                }

                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.th_dialog_title_request_permission_geo_location);
                builder.setMessage(R.string.th_dialog_msg_request_permission_geo_location);
                // Accept uses app.drama.ui.GeoPermissionClickListener, built with this client, the
                // activity, the callback and the origin. Decline uses the app.dispatch2 class of
                // the same name with type 2. The two names refer to different classes.
                builder.setPositiveButton(R.string.accept, new app.drama.ui.GeoPermissionClickListener(this, thinkActivity, callback, thinkActivity, origin));
                builder.setNegativeButton(R.string.decline, new GeoPermissionClickListener(callback, origin, 2));
                this.prompt_dialog = builder.create();
                // Not cancelable, so a back press or a touch outside cannot close it without a
                // button choice.
                this.prompt_dialog.setCancelable(false);
                this.prompt_dialog.setOwnerActivity(activity);
                this.prompt_dialog.show();
            }
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        FragmentActivity activity = this.activityRef.get();
        if(activity == null) {
            // Returning true after cancel tells WebView the alert is handled, so it shows no
            // dialog of its own.
            result.cancel();
            return true;
        }

        // A paused ThinkActivity also cancels, so no dialog is raised over a screen in the
        // background. Other FragmentActivity hosts always get the dialog.
        if((activity instanceof ThinkActivity) && ((ThinkActivity) activity).paused) {
            result.cancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.alert);
        builder.message = message;
        // OK is the only button, and its listener receives result.
        builder.setPositiveButton(R.string.ok, new AdEventListener(result, 6));
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        FragmentActivity activity = this.activityRef.get();
        if(activity == null) {
            result.cancel();
            return true;
        }

        if((activity instanceof ThinkActivity) && ((ThinkActivity) activity).paused) {
            result.cancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        // A title area style other than 0 hides the title, so the before-unload dialog has only the page's message.
        builder.titleAreaStyle = 8;
        builder.message = message;
        // Only an OK button is offered, with a type 3 listener on result. Unlike onJsConfirm,
        // there is no cancel button.
        builder.setPositiveButton(R.string.ok, new AdEventListener(result, 3));
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        FragmentActivity activity = this.activityRef.get();
        if(activity == null) {
            result.cancel();
            return true;
        }

        if((activity instanceof ThinkActivity) && ((ThinkActivity) activity).paused) {
            result.cancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.confirm);
        builder.message = message;
        // OK and Cancel get separate listeners (types 4 and 5) over the same result, so the page's
        // confirm call is settled by whichever button is tapped.
        builder.setPositiveButton(R.string.ok, new AdEventListener(result, 4));
        builder.setNegativeButton(R.string.cancel, new AdEventListener(result, 5));
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        FragmentActivity activity = this.activityRef.get();
        if(activity == null) {
            result.cancel();
            return true;
        }

        if((activity instanceof ThinkActivity) && ((ThinkActivity) activity).paused) {
            result.cancel();
            return true;
        }

        View promptView = View.inflate(activity, R.layout.dialog_prompt, null);
        EditText valueEditText = (EditText) promptView.findViewById(R.id.et_value);
        // Pre-fills the field with the page's default value.
        valueEditText.setText(defaultValue);
        DialogBuilder builder = new DialogBuilder(activity);
        // Uses the message as the title, falling back to the generic prompt string when the
        // message is empty, null or the literal text "null". For example, message "null" gives the
        // prompt title. TextUtils.isEmpty runs first, so equalsIgnoreCase is never called on null.
        builder.title = (TextUtils.isEmpty(message) || message.equalsIgnoreCase("null")) ? activity.getString(R.string.prompt) : message;
        builder.customView = promptView;
        // The OK listener gets the EditText itself, not a string, together with result.
        builder.setPositiveButton(R.string.ok, new DialogClickHandler(4, result, valueEditText));
        builder.setNegativeButton(R.string.cancel, new DialogClickListener(result, 2));
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        ThWebView.logger.debug("==> onPermissionRequest");
        // Only a VIDEO_CAPTURE resource gets custom handling. Requests without one go to the
        // superclass, whose WebChromeClient default denies them.
        String[] resources = request.getResources();
        // Stops at the first VIDEO_CAPTURE entry; the whole request object, including any other
        // resources it asks for, goes to the dialog listeners.
        for (String resource : resources) {
            if("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                AppLogger logger = ThWebView.logger;
                logger.debug("Requesting camera permission");
                FragmentActivity activity = this.activityRef.get();
                if(activity instanceof ThinkActivity) {
                    ThinkActivity thinkActivity = (ThinkActivity) activity;
                    if(!thinkActivity.paused) {
                        // Without CAMERA declared in the manifest, the request is denied without
                        // asking the user.
                        if(!DeviceUtils.hasRequestedPermission(thinkActivity, "android.permission.CAMERA")) {
                            logger.debug("Camera permission is not declared in manifest, deny directly");
                            request.deny();
                            return;
                        }
                        DialogBuilder builder = new DialogBuilder(activity);
                        builder.setTitle(R.string.th_dialog_title_request_permission_camera);
                        builder.setMessage(R.string.th_dialog_msg_request_permission_camera);
                        // Grant passes this client, the activity and the request to
                        // CameraPermissionClickListener. Decline uses DialogClickListener with
                        // type 1 on the same request.
                        builder.setPositiveButton(R.string.grant, new CameraPermissionClickListener(this, thinkActivity, request, thinkActivity));
                        builder.setNegativeButton(R.string.decline, new DialogClickListener(request, 1));
                        Dialog dialog = builder.create();
                        // As with the geolocation prompt, only a button can close this dialog.
                        dialog.setCancelable(false);
                        dialog.setOwnerActivity(activity);
                        dialog.show();
                        return;
                    }
                }
                // Hosts that are not a ThinkActivity, or are paused, fall back to the superclass
                // handling.
                super.onPermissionRequest(request);
                return;
            }
        }
        super.onPermissionRequest(request);
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        // Only logs. The camera dialog is not stored anywhere, so one that is already showing
        // stays open.
        ThWebView.logger.debug("==> onPermissionRequestCanceled");
    }
}
