/*
 * Fragment base that builds a dialog host delegate from its child fragment manager, itself and its
 * activity each time it attaches.
 */
package app.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.dialog.DialogHostDelegate;

public class HostFragment extends Fragment {

    public DialogHostDelegate helper;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Created in onAttach, so helper is null before the first attach and replaced on every
        // later one.
        this.helper = new DialogHostDelegate(this.getChildFragmentManager(),
                this,
                this.getActivity());
    }

}
