/*
 * Click listener for RemoveAdsDialog's buttons. Action 0 opens the purchase screen, tagged with a
 * scene name and any non-empty event parameters from the dialog's arguments, then dismisses. Any
 * other action only dismisses.
 */
package ui.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytevel.ui.activities.PurchaseLicenseActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final int action;
    public final RemoveAdsDialog dialog;

    public RemoveAdsClickListener(RemoveAdsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RemoveAdsDialog specific = dialog;
                Activity activity = specific.getActivity();
                Intent intent = new Intent(activity, PurchaseLicenseActivity.class);
                intent.putExtra("purchase_scene", "RemoveAdsDialog");

                Bundle arguments = specific.getArguments();
                Bundle extras = null;
                // Arguments are optional; no bundle or an empty one leaves the intent without that
                // extra.
                if (arguments != null) {
                    extras = arguments.getBundle("purchase_event_parameters");
                }
                if (extras != null && !extras.isEmpty()) {
                    intent.putExtra("purchase_event_parameters", extras);
                }

                // The intent is built even when the fragment is detached, but it is started only
                // when an activity exists.
                if (activity != null) {
                    activity.startActivity(intent);
                }

                // Dismissing runs RemoveAdsDialog.onDismiss, which finishes the host activity;
                // this comes after startActivity, so the purchase screen is already launched.
                specific.dismiss();
                break;

            default:
                dialog.dismiss();
                break;

        }
    }
}
