/*
 * Lists eight fixed playback speeds in a four-column grid and marks the one equal to the stored
 * play speed. The SpeedItem list is built once in onViewCreated and given to a SectionAdapter. An
 * ActionAdapter created with this fragment is set as the adapter's titles.
 */
package app.drama.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.mvp.PresenterFragment;
import app.callbacks2.BasePresenter;
import app.core2.ActionAdapter;
import app.drama.adapter.SectionAdapter;
import app.drama.model.SpeedItem;
import app.drama2.TelteRelConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import you.drama.shorts.R;

public class PlaySpeedDialogFragment extends PresenterFragment<BasePresenter> {

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_speed, container, false);
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvPlaySpeed = view.findViewById(R.id.rv_play_speed);

        SectionAdapter speedListAdapter = new SectionAdapter(requireContext(), 3);
        speedListAdapter.titles = new ActionAdapter(this, 25);

        // With four columns and eight entries, the grid fills two rows when each item takes one
        // column.
        rvPlaySpeed.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        rvPlaySpeed.setAdapter(speedListAdapter);
        float currentPlaySpeed = TelteRelConfig.getPlaySpeed(requireContext());
        ArrayList<SpeedItem> arrayList = new ArrayList();

        Iterator iterator = (Arrays.asList(new Float[]{0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F, 2.5F, 3.0F})).iterator();

        while (iterator.hasNext()) {
            float playSpeed = (Float) iterator.next();
            // Float.compare needs an exact match, so a stored speed outside the list, such as 1.1,
            // leaves no item selected.
            boolean selected = Float.compare(playSpeed, currentPlaySpeed) == 0;
            SpeedItem speedItem = new SpeedItem();
            speedItem.speed = playSpeed;
            speedItem.selected = selected;
            arrayList.add(speedItem);
        }

        speedListAdapter.items = arrayList;
        // The adapter's item list is replaced wholesale, so notifyDataSetChanged is needed for the
        // grid to redraw.
        speedListAdapter.notifyDataSetChanged();
    }
}
