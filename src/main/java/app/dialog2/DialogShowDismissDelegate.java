/*
 * Both calls return at once for a null or finishing activity. pendingTag links them: a show
 * through a ThinkActivity records its tag so that a later dismiss can ask the host to drop that
 * entry too.
 */
package app.dialog2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;

import app.dialog.DialogHostDelegate;

import app.core3.AppLogger;

/**
 * 负责 DialogFragment 的 show/dismiss，宿主为 ThinkActivity 时交给其 DialogHostDelegate 处理
 */
public final class DialogShowDismissDelegate
{
    public static final AppLogger logger = new AppLogger("DialogShowDismissDelegate");
    public final DialogFragment dialog;
    /**
     * Stays null after a show on other activities, so dismiss then only closes the fragment
     * directly.
     */
    public String pendingTag;

    public DialogShowDismissDelegate (DialogFragment dialog)
    {
        this.dialog = dialog;
    }

    public final void dismissDialog (FragmentActivity activity)
    {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof ThinkActivity) {
            if (pendingTag != null) {
                ((ThinkActivity) activity).fragmentHelper.dismissDialogFragmentSafely(pendingTag);
                pendingTag = null;
            }
        }
        // Runs for every host type, after any host-side dismissal.
        dialog.dismissAllowingStateLoss();
    }

    public final void showDialog (FragmentActivity activity, String tag)
    {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //noinspection IfStatementWithNegatedCondition
        if (!(activity instanceof ThinkActivity)) {
            // showNow commits synchronously, so the dialog is added before this returns.
            dialog.showNow(activity.getSupportFragmentManager(), tag);
            return;
        }

        final DialogHostDelegate hostHelper = ((ThinkActivity) activity).fragmentHelper;
        if (hostHelper.isDialogShowingOrPending(tag)) { // 已显示或待显示时先关闭
            logger.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(tag));
            hostHelper.dismissDialogFragmentSafely(tag);
        }
        // Because a tag already showing or pending was dismissed just above, a second show with
        // the same tag goes through that dismissal first.
        hostHelper.showDialogFragmentSafely(dialog, tag);

        pendingTag = tag;
    }
}
