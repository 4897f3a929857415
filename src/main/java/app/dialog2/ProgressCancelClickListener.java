/*
 * Click handler for the cancel button of a ProgressDialogFragment, with behaviour chosen by
 * action. Action 0 asks for confirmation in a DialogBuilder dialog that is shown directly, not as
 * a fragment, and is stored on the fragment. Every other value dismisses the progress fragment at
 * once.
 */
package app.dialog2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import androidx.appcompat.app.AlertDialog;

import android.os.AsyncTask;

import app.router.CallbackRouter;

import java.lang.ref.Reference;

import you.drama.shorts.R;

/**
 * 「取消按钮」相关的响应事件
 */
@SuppressWarnings ("SameParameterValue")
public final class ProgressCancelClickListener
        implements View.OnClickListener
{
    public final ProgressDialogFragment fragment;
    public final int action;

    public ProgressCancelClickListener (final ProgressDialogFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick (final @NonNull View view)
    {
        // The default label is listed first, but case 0 still matches 0; the order of labels does
        // not affect matching.
        switch (action) {
            default: {
                fragment.dismissDialog(fragment.getActivity());
                break;
            }
            case 0: { // 询问用户是否确认取消
                final FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so the click is then ignored.
                if (activity != null) {
                    final DialogBuilder builder = new DialogBuilder(activity);
                    builder.setTitle(R.string.cancel);
                    //noinspection AlibabaUndefineMagicConstant
                    builder.setMessage(R.string.th_cancel_confirm);

                    builder.setPositiveButton(R.string.yes, (d, which) -> {
                        // Yes cancels the task behind the dialog, if it still runs, and closes it.
                        String taskKey = fragment.parameter.taskKey;
                        // The task is found by taskKey in CallbackRouter's target map through a
                        // reference. A null key, a missing entry or a cleared referent skips the
                        // cancel, and cancel(true) may interrupt the running task.
                        Reference<?> ref = taskKey == null ? null : (Reference<?>) CallbackRouter.getInstance().target.get(taskKey);
                        if (ref != null && ref.get() != null) {
                            ((AsyncTask<?, ?, ?>) ref.get()).cancel(true);
                        }
                        fragment.dismissDialog(fragment.getActivity());
                    });
                    // A null listener leaves AlertDialog's default, which just closes the
                    // confirmation and keeps the progress dialog.
                    builder.setNegativeButton(R.string.no, null);

                    final AlertDialog dialog = builder.create();
                    fragment.dialog = dialog;
                    dialog.setOwnerActivity(activity);
                    dialog.show();
                }
                break;
            }
        }
    }
}
