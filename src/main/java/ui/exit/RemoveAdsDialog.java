/*
 * Dialog fragment offering to remove ads. An upgrade button and a continue-with-ads button both
 * close it through RemoveAdsClickListener, and any dismissal also finishes the host activity.
 */
package ui.exit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.mvp.PresenterFragment;
import app.callbacks2.BasePresenter;

import you.drama.shorts.R;

public class RemoveAdsDialog extends PresenterFragment<BasePresenter> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_remove_ads, container);
        LinearLayout upgradeButton = view.findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(new RemoveAdsClickListener(this, 0));
        view.findViewById(R.id.btn_continue_with_ads).setOnClickListener(new RemoveAdsClickListener(this, 1));

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        Activity activity = getActivity();
        if (activity != null) {
            // Sits in onDismiss, so the activity ends whichever button or back press closed the
            // dialog, as long as the fragment is still attached.
            activity.finish();
        }
        super.onDismiss(dialog);
    }
}
