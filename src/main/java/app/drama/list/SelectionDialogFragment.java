package app.drama.list;

import androidx.fragment.app.Fragment;

/** A screen that takes a chosen index as the "on_dismiss" result of its child fragments once it is ready. */
public abstract class SelectionDialogFragment extends Fragment {
    public abstract boolean isReady();
}
