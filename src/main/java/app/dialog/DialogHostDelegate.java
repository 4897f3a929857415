/*
 * Shows DialogFragments through one FragmentManager only while that manager can still commit, and
 * dismisses them by tag. A show requested after the manager's state is saved is wrapped in a
 * DialogShowRequest and queued in pendingRequests. A lifecycle observer on the owner replays the
 * queue on ON_RESUME and then empties it. Dismissing by tag also drops any queued show with the
 * same tag, so a dialog closed while paused does not come back on resume. isDialogShowingOrPending
 * counts a queued show as showing, and each show is followed by a flush of pending transactions.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Delegate to show and dismiss a {@link DialogFragment} safely.
 * 封装{@link DialogFragment}的显示和关闭的处理逻辑
 */
public final class DialogHostDelegate {

    public static final AppLogger LOG = new AppLogger("DialogShowDismissHostDelegate");

    /**
     * The single manager that every show, lookup, dismissal and flush in this class goes through.
     */
    public final FragmentManager fragmentManager;
    public final Object owner;
    /**
     * Raw list of DialogShowRequest entries kept in request order. Entries are added only while
     * the manager's state is saved, and the list is emptied on each ON_RESUME.
     */
    public final ArrayList pendingRequests = new ArrayList();
    public final FragmentActivity activity;

    public DialogHostDelegate(FragmentManager manager, LifecycleOwner owner, FragmentActivity activity) {
        fragmentManager = manager;
        this.owner = owner;
        this.activity = activity;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Queued shows run in insertion order on resume, then the queue is emptied.
            if (event == Lifecycle.Event.ON_RESUME) {
                // The size is read once, so the loop runs over the requests present when resume
                // arrived. clear() then drops them all at once instead of removing each one inside
                // the loop.
                int size = pendingRequests.size();
                for (int i = 0; i < size; i++) {
                    DialogShowRequest request = (DialogShowRequest) pendingRequests.get(i);
                    LOG.debug("--> onResume, delayRunnable run, tag: " + request.tag);
                    request.task.run();
                }
                pendingRequests.clear();
            }
        });
    }

    /**
     * The fragment found by the tag is closed even after state is saved, and queued shows with an
     * equal tag are removed. A null tag still does the manager lookup but skips the queue scan.
     */
    public final void dismissDialogFragmentSafely(String tag) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        LOG.debug((new StringBuilder())
                .append("--> dismissDialogFragmentSafely, tag:").append(tag).append(", StateSaved: ")
                .append(fragmentManager.isStateSaved()).append(", dialog exist:").append(dialog != null)
                .append(", Owner:").append(owner.getClass().getSimpleName())
                .append(", activity:").append(activity.getClass().getSimpleName())
                .toString());

        if (dialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss can
            // raise once onSaveInstanceState has run.
            dialog.dismissAllowingStateLoss();
        }

        if (tag != null) {
            // Iterator.remove deletes entries during the scan without a
            // ConcurrentModificationException. Every matching entry is removed, not only the
            // first.
            Iterator iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                DialogShowRequest request = (DialogShowRequest) iterator.next();
                if (tag.equals(request.tag)) {
                    LOG.debug((new StringBuilder())
                            .append("--> dialog show delay runnable removed, tag: ").append(tag)
                            .append(", Owner:").append(owner.getClass().getSimpleName())
                            .append(", activity:").append(activity.getClass().getSimpleName())
                            .toString());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Runs any queued fragment transactions right away unless the activity is already destroyed.
     * An IllegalStateException from the manager is logged and swallowed.
     */
    public final void commitPendingDismissal() {
        if (!activity.isDestroyed()) {
            FragmentManager manager = fragmentManager;
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException exception) {
                LOG.error(null, exception);
            }
        }
    }

    /**
     * True when the manager holds a fragment with this tag, or when a queued request carries an
     * equal non-null tag. Example: show(dialog, "rate") while state is saved finds no fragment,
     * but the queue holds "rate", so the result is true.
     */
    public final boolean isDialogShowingOrPending(String tag) {
        Object dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            Iterator iterator = pendingRequests.iterator();
            DialogShowRequest request;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                request = (DialogShowRequest) iterator.next();
            } while (request.tag == null || !request.tag.equals(tag));
        }

        return true;
    }

    /**
     * Shows at once when the manager's state is not saved. Otherwise the same show-and-flush steps
     * are wrapped in a Runnable and queued under the tag until the next ON_RESUME.
     */
    public final void showDialogFragmentSafely(DialogFragment dialog, String tag) {
        LOG.debug((new StringBuilder())
                .append("--> showDialogFragmentSafely, tag:").append(tag)
                .append(", StateSaved: ").append(fragmentManager.isStateSaved())
                .append(", Owner:").append(owner.getClass().getSimpleName())
                .append(", activity:").append(activity.getClass().getSimpleName())
                .toString());
        if (!fragmentManager.isStateSaved()) {
            dialog.show(fragmentManager, tag);
            // Flushing straight after show makes the new fragment findable by tag at once, so
            // isDialogShowingOrPending and dismissDialogFragmentSafely can see it.
            commitPendingDismissal();
        } else {
            LOG.debug((new StringBuilder())
                    .append("--> Delay show dialog, tag:").append(tag).append(", state saved: true")
                    .append(", Owner:").append(owner.getClass().getSimpleName())
                    .append(", activity:").append(activity.getClass().getSimpleName())
                    .toString());
            Runnable r = () -> {
                dialog.show(fragmentManager, tag);
                commitPendingDismissal();
            };
            DialogShowRequest request = new DialogShowRequest();
            request.task = r;
            request.tag = tag;
            pendingRequests.add(request);
        }
    }
}
