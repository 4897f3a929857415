/*
 * Shared base for feedback screens. pickImages opens a multi-image picker under request code 28,
 * and onActivityResult collects up to four returned Uris into selectedImages and hands the whole
 * list to the subclass's showImages. onCreate refuses to run unless the consent handler's
 * umpRequestPending flag is set, and it pairs the permission helper's receiver registration with
 * its removal in onDestroy. onRationaleResult closes the progress dialog, then either reports
 * success and finishes or reports failure and stays.
 */
package com.welvelix.feedback.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.ArrayList;

import app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionResultCallback;

import app.adclick.AdCallbackRouter;

import app.consent.UmpConsentHandler;

import app.core3.AppLogger;

import app.dialog2.DialogShowFragment;

import app.permission3.RuntimePermissionHelper;

import you.drama.shorts.R;

public abstract class BaseFeedbackActivity extends ThemedBaseActivity<PermissionCallback>  implements PermissionResultCallback {

    public static final AppLogger LOG5 = new AppLogger("BaseFeedbackActivity");
    /**
     * Grows across picks and is capped at four entries by onActivityResult; nothing in this class
     * clears it.
     */
    public final java.util.ArrayList<Uri> selectedImages = new ArrayList<Uri>();
    public final RuntimePermissionHelper permissionHelper = new RuntimePermissionHelper(this, R.string.feedback);

    /**
     * Receives the full current list after each accepted image, not just the new one.
     */
    public abstract void showImages(ArrayList<Uri> images);

    private static final String PERMISSION_READER = "android.permission.READ_EXTERNAL_STORAGE";

    public final void pickImages() {
        final int maxSelectCount = 4;
        String[] permissions = {PERMISSION_READER};
        int sdkVersion = Build.VERSION.SDK_INT;
        AppLogger logger = LOG5;
        // 30 is Build.VERSION_CODES.R. From that level the system photo picker is tried first,
        // limited to maxSelectCount images.
        if (sdkVersion >= 30) {
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", maxSelectCount);
            try {
                this.startActivityForResult(intent, 28);
                return;
            }
            catch (final ActivityNotFoundException ex) {
                logger.error("Activity not found when choosing lock screen", ex);
            }
        }

        // If no activity handles the photo picker, execution reaches this storage-permission path.
        RuntimePermissionHelper helper = this.permissionHelper;

        // A missing permission triggers a request and returns without opening a picker; the picker
        // opens only when every permission in the array is held.
        if (!helper.hasAllPermissions(permissions)) {
            helper.requestPermissions(permissions, new AdCallbackRouter(this, 13));
            return;
        }
        
        // GET_CONTENT with ALLOW_MULTIPLE and OPENABLE can return one or several images through
        // the same request code 28.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            this.startActivityForResult(intent, 28);
            return;
        }
        catch (final ActivityNotFoundException ex) {
            logger.error("Activity not found when choosing lock screen", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 28, super is never called; other codes go on to the parent class.
        if (requestCode != 28) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // -1 is Activity.RESULT_OK; a canceled pick leaves the list untouched.
        boolean resultOk = resultCode == -1;
        if (resultOk) {
            ClipData clipData = data.getClipData();
            ArrayList<Uri> list = this.selectedImages;
            // ClipData carries multi-selection results and is checked first; a single pick may
            // arrive only in getData. For example, with three images held and two returned, the
            // first is added and the second is skipped because the list has reached four.
            if (clipData != null) {
                ClipData clipData2 = data.getClipData();
                for (int i = 0; i < clipData2.getItemCount(); ++i) {
                    final Uri uri = clipData2.getItemAt(i)
                        .getUri();
                    if (list.size() < 4) {
                        list.add(uri);
                        this.showImages(list);
                    }
                }
            }
            else if (data.getData() != null) {
                Uri data2 = data.getData();
                if (list.size() < 4) {
                    list.add(data2);
                    this.showImages(list);
                }
            }
        }
    
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmpConsentHandler instance = UmpConsentHandler.getInstance(this);
        // The screen cannot be created unless the consent handler's umpRequestPending flag is
        // true; otherwise creation fails with IllegalStateException.
        if(!instance.umpRequestPending) {
            throw new IllegalStateException("FeedbackController is not init");
        }
        // Registered here and unregistered in onDestroy, so the receiver lasts as long as the
        // activity.
        this.permissionHelper.registerReceiver2();
    }

    @Override
    public final void onDestroy() {
        this.permissionHelper.unregisterReceiver2();
        super.onDestroy();
    }

    @Override
    public void onRationaleResult(boolean grant) {
        String tag = "feedback_progress_dialog";
        // The dialog type decides how it is closed. HostActivityDialogFragment closes through its
        // delegate; any other DialogFragment closes through dismiss, whose exceptions are
        // swallowed so the result toast still shows.
        DialogFragment dialog = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            if (dialog instanceof DialogShowFragment.HostActivityDialogFragment) {
                ((DialogShowFragment.HostActivityDialogFragment) dialog).delegate.dismissDialog(this);
            }
            else {
                try {
                    dialog.dismiss();
                }
                catch (final Exception ex) {
                }
            }
        }
        if (grant) {
            // Duration 1 is Toast.LENGTH_LONG. Only a true result finishes the activity; a false
            // one keeps the form open.
            Toast.makeText(this, this.getString(R.string.toast_success_to_feedback), 1)
                .show();
            finish();
            return;
        }
        Toast.makeText(this, this.getString(R.string.toast_fail_to_feedback), 1)
            .show();
    }
}
