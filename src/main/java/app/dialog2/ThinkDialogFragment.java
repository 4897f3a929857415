/*
 * Bottom-sheet dialog fragment that shows itself through a DialogShowDismissDelegate. On each
 * attach it constructs a DialogHostDelegate from its child fragment manager, itself and its host
 * activity.
 */
package app.dialog2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogHostDelegate;

public class ThinkDialogFragment<HOST_ACTIVITY> extends BottomSheetDialogBase
{
    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    @Override
    public final void onAttach (@NonNull final Context context)
    {
        super.onAttach(context);
        new DialogHostDelegate(getChildFragmentManager(), this, getActivity());
    }

    public final void showDialog (FragmentActivity activity, String tag)
    {
        delegate.showDialog(activity, tag);
    }
}
