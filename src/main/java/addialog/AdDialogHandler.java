package addialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Shows and hides the progress dialogs an activity puts up while an ad or a purchase gets ready. */
public interface AdDialogHandler {

    void showPreparingAdsDialog(FragmentActivity activity);

    void dismissPreparingAdsDialog(FragmentActivity activity);

    boolean canShowDialog(FragmentActivity activity);

    void showDialog(FragmentActivity activity, int kind, Bundle parameters);
}
