/*
 * Shows a one-button how-to dialog with a document access illustration, a title and a message,
 * inside a DialogFragmentActivity. setupContent shows DocumentGuideDialogFragment, and the
 * fragment's onDismiss finishes the host activity, so closing the dialog closes the screen too.
 * setCancelable is never called, so the default DialogFragment behavior applies and back presses
 * or outside taps also dismiss it.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import billing.util.IconLoader;

import you.drama.shorts.R;

public class DataDocumentGuideDialogActivity extends DialogFragmentActivity {

    public static class DocumentGuideDialogFragment extends DialogShowFragment {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            // super runs first; getActivity returns null once the fragment is detached, so finish
            // is only called on an attached host.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            FragmentActivity activity = getActivity();
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.dialog_title_how_to_do);
            // The illustration is loaded through IconLoader using the fragment's activity as the
            // context.
            dialogBuilder.iconDrawable = IconLoader.loadDrawable(activity, R.drawable.img_document_access_guide);
            dialogBuilder.setMessage(R.string.dialog_msg_click_bottom_button);
            // The OK button has no listener of its own; the resulting dismissal finishes the
            // activity through onDismiss.
            dialogBuilder.setPositiveButton(R.string.ok, null);
            return dialogBuilder.create();
        }
    }

    @Override
    public final void setupContent() {
        new DocumentGuideDialogFragment().showDialog(this, "DocumentGuideDialogFragment");
    }
}
