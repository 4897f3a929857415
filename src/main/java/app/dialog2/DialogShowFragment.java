/*
 * Dialog fragment whose show and dismiss calls go through a DialogShowDismissDelegate bound to
 * itself, keeping the host-aware logic in one place.
 */
package app.dialog2;

import androidx.fragment.app.FragmentActivity;

public class DialogShowFragment extends DialogFragmentBase
{
    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    /**
     * Generic variant with its own delegate; it exposes showing only and leaves dismissal to
     * DialogFragment's own methods.
     */
    public static class HostActivityDialogFragment<HOST_ACTIVITY extends FragmentActivity>
            extends DialogFragmentBase
    {
        public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

        public final void showDialog (FragmentActivity activity, String tag)
        {
            delegate.showDialog(activity, tag);
        }
    }

    public final void dismissDialog (FragmentActivity activity)
    {
        delegate.dismissDialog(activity);
    }

    public final void showDialog (FragmentActivity activity, String tag)
    {
        delegate.showDialog(activity, tag);
    }
}
