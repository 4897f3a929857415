/*
 * Shows, checks for and dismisses a blocking progress dialog shown before an ad. showAd picks a
 * count-down dialog for mode 3, a plain progress dialog for mode 2, and otherwise only logs. Both
 * dialogs share one fragment tag, so canShow reports false while either is present, and release
 * dismisses whichever is found.
 */
package ads4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import dialog.AdCountDownDialog;
import ads5.AdShowCallback;
import ads5.InterstitialAdController;
import app.dialog2.DialogShowFragment;

/**
 * The progress put up before a full-screen ad, under the tag "preparing_ads_dialog"; the dialog
 * methods ignore the code.
 */
public final class LocalDefaults implements AdShowCallback {

    public final int code;

    public LocalDefaults(int code) {
        this.code = code;
    }

    @Override
    public void showAd(FragmentActivity pa, int progressResId, Bundle bundle) {
        // Any extra parameters are nested under "purchase_event_parameters" inside the dialog's
        // arguments, keeping arguments already set; a null or empty bundle adds nothing.
        if (progressResId == 3) {
            AdCountDownDialog cdf = new AdCountDownDialog();
            cdf.setCancelable(false);
            if (bundle != null && !bundle.isEmpty()) {
                Bundle b = cdf.getArguments();
                if (b == null) {
                    b = new Bundle();
                }
                b.putBundle("purchase_event_parameters", bundle);
                cdf.setArguments(b);
            }
            cdf.setCancelable(false);
            cdf.showDialog(pa, "preparing_ads_dialog");
            return;
        }

        // prepare always arrives here by passing 2.
        if (progressResId == 2) {
            ProgressDialogFragment dialog = new ProgressDialogFragment();
            dialog.setCancelable(false);
            dialog.setCancelable(false);
            dialog.showDialog(pa, "preparing_ads_dialog");
            return;
        }

        InterstitialAdController.logger.log("Progress mode is none, don't show progress");
    }

    @Override
    public boolean canShow(FragmentActivity pa) {
        // True only when no fragment with the shared tag exists.
        return pa.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog") == null;
    }

    @Override
    public void prepare(FragmentActivity pa) {
        showAd(pa, 2, null);
    }

    @Override
    public void release(FragmentActivity pa) {
        DialogShowFragment dialog = (DialogShowFragment) pa.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog");
        // Dismisses only a dialog that is still added and not detached.
        if (dialog != null && dialog.isAdded() && !dialog.isDetached()) {
            dialog.dismissDialog(pa);
        }
    }
}
