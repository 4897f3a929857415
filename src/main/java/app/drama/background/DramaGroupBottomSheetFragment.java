/*
 * Bottom sheet listing drama categories as wrapping chips. It reads the currently selected index
 * from its arguments and wires a DramaGroupAdapter whose selection is reported through
 * CategorySelectListener. It then starts loading the groups on ThreadPools.mediumExecutor through
 * its bound DramaGroupPresenter. That listener dismisses the sheet once a category is picked.
 */
package app.drama.background;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.core.ui.presenter.DramaGroupPresenter;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.bidmachine.c2_2;

import app.drama.adapter.DramaGroupAdapter;
import app.core3.ThreadPools;
import contract.DramaGroupPresenterContract;
import base.BasePresenter;
import app.util4.PresenterBinding;
import app.base.mvp.DetailsViewContract;
import app.base.mvp.PresenterFragment;
import you.drama.shorts.R;

@PresenterBinding(DramaGroupPresenter.class)
public class DramaGroupBottomSheetFragment extends PresenterFragment<DramaGroupPresenterContract> implements DetailsViewContract {
    public DramaGroupAdapter adapter;
    /**
     * Stays -1 without arguments; if arguments exist but lack the key, Bundle.getInt yields 0.
     */
    public int selectedIndex = -1;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedIndex = args.getInt("currently_selected_index");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_shorts_category, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView content = view.findViewById(R.id.rv_content);
        // init adapter
        adapter = new DramaGroupAdapter(requireContext());
        // A flexbox layout lets the category chips wrap across lines instead of sitting in a fixed
        // grid.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        content.setLayoutManager(layoutManager);
        content.setAdapter(adapter);
        // The adapter's labelProvider field is what receives the selection callback.
        adapter.labelProvider = new CategorySelectListener(this);
        // Load the groups in the background while the presenter's view is still attached
        BasePresenter groupPresenter = (DramaGroupPresenter) presenter.get();
        // The presenter's view is cast back to this fragment. When it is detached or has no
        // context, no load is started.
        Fragment host = (DramaGroupBottomSheetFragment) groupPresenter.view;
        if (host != null && host.getContext() != null) {
            Context context = host.getContext();
            c2_2 task = new c2_2(22, groupPresenter, context);
            ThreadPools.mediumExecutor.execute(task);
        }
    }
}
