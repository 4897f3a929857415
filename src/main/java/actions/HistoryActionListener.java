/*
 * Opens a confirm dialog from the history screen's title bar and, when the user confirms, has the
 * screen's presenter clear all of the history. The dialog's answer comes back as a fragment result
 * under a fixed request key.
 */
package actions;

import android.os.Bundle;
import android.view.View;

import com.telterel.activities.DRHistoryActivity;

import app.drama.background.DeleteConfirmDialogFragment;
import app.drama.ui.ViewCallback;
import contract.HistoryPresenter;
import you.drama.shorts.R;

/**
 * The history screen's title bar action; kind 8 asks to confirm, then clears the whole history.
 */
public final class HistoryActionListener implements ViewCallback {
    public final DRHistoryActivity activity;
    public final int kind;

    public HistoryActionListener(DRHistoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onViewCallback(View view) {
        // Only kind 8 acts; any other kind does nothing.
        if (kind != 8) {
            return;
        }
        DeleteConfirmDialogFragment fragment = new DeleteConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("args_title", activity.getString(R.string.dr_remove_all_shorts_history_title));
        args.putString("args_content", activity.getString(R.string.dr_remove_all_shorts_history_content));
        args.putString("args_negative_button_text", activity.getString(R.string.cancel));
        args.putString("args_positive_button_text", activity.getString(R.string.delete));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "DeleteHistoryDialogFragment").commit();
        // The listener is tied to the activity's lifecycle. Setting a listener again for the same
        // key replaces the earlier one, so repeated taps still leave a single listener. A missing
        // or false confirmation flag leaves the history as it is.
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_confirmation", activity,
                (key, result) -> {
                    if (result.getBoolean("bundle_key_delete_confirmed", false)) {
                        ((HistoryPresenter) activity.presenter.getPresenter()).clearHistory();
                    }
                });
    }
}
