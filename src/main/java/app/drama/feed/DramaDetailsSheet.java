/*
 * Shows a drama's details in a fragment driven by a DramaDetailsPresenter. onCreate reads the
 * drama id, the playing episode and the paid-mode options from the arguments. onViewCreated starts
 * a background DetailDramaTask with code 0 and then looks up every view, which later calls such as
 * toggleDescription rely on. The favorite flag is shared with DetailsActionClickListener, which
 * flips it, and onDismiss passes its final value to the parent fragment manager as a fragment
 * result.
 */
package app.drama.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.telterel.presenters.DramaDetailsPresenter;

import app.drama.adapter.SectionAdapter;
import app.util4.PresenterBinding;
import contracts.DetailsContract;
import app.core3.ThreadPools;
import app.content.model.ContentItem;
import app.base.mvp.DetailsViewContract;
import app.base.mvp.PresenterFragment;
import app.drama.task.DetailDramaTask;

import you.drama.shorts.R;

/**
 * This class and its click listener cast presenter.H() to DramaDetailsPresenter, so the bound
 * presenter must be of that type.
 */
@PresenterBinding(DramaDetailsPresenter.class)
public class DramaDetailsSheet extends PresenterFragment<DetailsContract> implements DetailsViewContract {
    // State
    public boolean paidDramaMode = false;
    public int lockEpisode = 0x7FFFFFFF; // Integer.MAX_VALUE
    public boolean proLicense = false;
    public int rangeIndex = 0;
    public boolean descExpanded = false;
    /**
     * Starts false and is not read from the arguments, so only taps on the favorite action change
     * it.
     */
    public boolean favorite;

    // UI Views
    public AspectRatioImageView thumbnailView;
    public ImageView favoriteIcon;
    public ImageView angleIcon;
    public TextView titleView;
    public TextView episodesView;
    public TextView dotView;
    public TextView dubbedView;
    public TextView descView;
    public FlexboxLayout categoryContainer;
    public LinearLayout episodeRangeContainer;
    public ConstraintLayout contentContainer;
    public RecyclerView episodesRecyclerView;
    public RelativeLayout detailsContainer;
    public RelativeLayout loadingView;

    // Data
    public String dramaId;
    public int currentPlayingEpNumber;
    public ContentItem drama;
    public SectionAdapter episodeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so dramaId is still null when the load
        // task is created.
        Bundle args = getArguments();
        if (args != null) {
            dramaId = args.getString("drama_id");
            currentPlayingEpNumber = args.getInt("curr_playing_ep_number");
            paidDramaMode = args.getBoolean("paid_drama_mode", false);
            lockEpisode = args.getInt("paid_drama_lock_episode", Integer.MAX_VALUE);
            proLicense = args.getBoolean("pro_license", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_details_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The load task runs only if the presenter's view is attached and has a context, and it is
        // submitted before the views below are looked up.
        DetailsContract contract = (DetailsContract) presenter.H();
        String dramaId = this.dramaId;
        DramaDetailsPresenter dramaDetailsPresenter = (DramaDetailsPresenter) contract;
        Fragment attachedView = (DramaDetailsSheet) dramaDetailsPresenter.view;
        if (attachedView != null && attachedView.getContext() != null) {
            Context applicationContext = attachedView.getContext().getApplicationContext();
            DetailDramaTask task = new DetailDramaTask(dramaDetailsPresenter, applicationContext, dramaId, 0);
            ThreadPools.mediumExecutor.execute(task);
        }

        // The view fields stay null until here, so toggleDescription and updateFavoriteIcon must
        // not run before onViewCreated.
        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        favoriteIcon = view.findViewById(R.id.iv_favorite);
        angleIcon = view.findViewById(R.id.iv_angle);

        titleView = view.findViewById(R.id.tv_title);
        episodesView = view.findViewById(R.id.tv_episodes);
        dotView = view.findViewById(R.id.tv_dot);
        dubbedView = view.findViewById(R.id.tv_dubbed);
        descView = view.findViewById(R.id.tv_desc);

        categoryContainer = view.findViewById(R.id.ll_category_area);
        episodeRangeContainer = view.findViewById(R.id.ll_episodes_range);

        contentContainer = view.findViewById(R.id.cl_description_area);
        episodesRecyclerView = view.findViewById(R.id.rv_episodes);

        detailsContainer = view.findViewById(R.id.rl_content_container);
        loadingView = view.findViewById(R.id.rl_loading);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Bundle result = new Bundle();
        // The parent reads "is_favorite" from the "drama_details" result to learn the state the
        // user left the drama in.
        result.putBoolean("is_favorite", favorite);
        getParentFragmentManager().setFragmentResult("drama_details", result);
    }

    /**
     * Switches between a collapsed state, with three lines, an ellipsis and an angle-down icon
     * pinned to the container's bottom, and an expanded state, with unlimited lines and an
     * angle-up icon placed right under the text.
     */
    public void toggleDescription() {
        ConstraintSet constraintSet = new ConstraintSet();

        if (descExpanded) {
            descView.setMaxLines(3);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            angleIcon.setImageResource(R.drawable.dr_icon_drama_details_angle_down);

            // Cloning copies the container's current constraints first, so only the icon's
            // vertical anchor changes; 3 and 4 are ConstraintSet.TOP and ConstraintSet.BOTTOM.
            constraintSet.clone(contentContainer);
            constraintSet.clear(R.id.iv_angle, 3);
            constraintSet.connect(R.id.iv_angle, 4, R.id.cl_description_area, 4);
        }
        else {
            descView.setMaxLines(Integer.MAX_VALUE);
            descView.setEllipsize(null);
            angleIcon.setImageResource(R.drawable.dr_icon_drama_details_angle_up);

            constraintSet.clone(contentContainer);
            // The bottom anchor is cleared before the top is connected; otherwise the icon would
            // keep both anchors and sit between them.
            constraintSet.clear(R.id.iv_angle, 4);
            constraintSet.connect(R.id.iv_angle, 3, R.id.tv_desc, 4);
        }

        constraintSet.applyTo(contentContainer);

        // Flipped last, so the flag always names the state now on screen.
        descExpanded = !descExpanded;
    }

    /**
     * True shows the highlighted favorite icon, and false shows the plain one.
     */
    public void updateFavoriteIcon(boolean free) {
        if (free) {
            favoriteIcon.setImageResource(R.drawable.dr_icon_drama_details_favorite_highlight);
        }
        else {
            favoriteIcon.setImageResource(R.drawable.dr_icon_drama_details_favorite);
        }
    }
}
