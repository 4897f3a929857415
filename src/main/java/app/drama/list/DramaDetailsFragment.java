/*
 * Bottom sheet that shows a drama's details: thumbnail, title, episode count, dubbing,
 * description, up to five tags, and episode ranges of thirty. onCreate reads the arguments.
 * onViewCreated either reuses the drama already held by a DramaPlayActivity or asks the presenter
 * to load it. bindDrama fills the views and preselects the range holding the current episode. The
 * favorite flag is toggled by DramaDetailsClickListener and handed back to the parent in
 * onDismiss.
 */
package app.drama.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.TaskRunnable;
import app.drama.adapter.SectionAdapter;
import app.drama.feed.SpeedOptionClickListener;
import app.episodelist.EpisodeListListener;
import app.util.LocaleUtils;
import app.core3.ThreadPools;
import app.drama.task.DetailDramaTask;
import labels.ImageBinder;
import prefs.AppPreferences;
import contract.DetailsPresenterContract;
import listeners.FragmentLongClickListener;
import app.base.mvp.PresenterFragment;
import screens.SheetView;
import ads.helpers.StringUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.telterel.presenters.DramaDetailsPresenter;

import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import drama.ui.DramaUiUtils;

import java.util.Locale;

import you.drama.shorts.R;

@app.util4.PresenterBinding(DramaDetailsPresenter.class)
public class DramaDetailsFragment extends PresenterFragment<DetailsPresenterContract> implements SheetView {
    public ImageView favoriteIcon;
    public AspectRatioImageView thumbnailView;
    public ConstraintLayout descriptionArea;
    public TextView descriptionText;
    public ImageView angleIcon;
    public TextView titleText;
    public TextView episodesText;
    public TextView dotText;
    public TextView dubbedText;
    public LinearLayout episodeRangeArea;
    public FlexboxLayout categoryArea;
    public RecyclerView episodesRecycler;
    public RelativeLayout contentContainer;
    public RelativeLayout loadingView;

    public SectionAdapter rangeAdapter;
    /**
     * Index of the selected 30-episode range; reset to 0 on every bind.
     */
    public int selectedRange = 0;
    /**
     * Tells toggleDescription which way to switch; the description starts collapsed.
     */
    public boolean descriptionExpanded = false;

    public String dramaId;
    public int currentEpisodeNumber;
    public boolean paidDramaMode;
    public int paidLockEpisode = Integer.MAX_VALUE;
    public boolean proLicense;
    public boolean favorited;
    /**
     * Set by bindDrama; null until a drama has been bound.
     */
    public ContentItem drama;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            dramaId = args.getString("drama_id");
            // getInt returns 0 when curr_playing_ep_number is missing, and bindDrama still maps
            // that to the first range.
            currentEpisodeNumber = args.getInt("curr_playing_ep_number");
            paidDramaMode = args.getBoolean("paid_drama_mode", false);
            paidLockEpisode = args.getInt("paid_drama_lock_episode", Integer.MAX_VALUE);
            proLicense = args.getBoolean("pro_license", false);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_details_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        favoriteIcon = view.findViewById(R.id.iv_favorite);
        angleIcon = view.findViewById(R.id.iv_angle);
        titleText = view.findViewById(R.id.tv_title);
        episodesText = view.findViewById(R.id.tv_episodes);
        dotText = view.findViewById(R.id.tv_dot);
        dubbedText = view.findViewById(R.id.tv_dubbed);
        descriptionText = view.findViewById(R.id.tv_desc);
        categoryArea = view.findViewById(R.id.ll_category_area);
        episodeRangeArea = view.findViewById(R.id.ll_episodes_range);
        descriptionArea = view.findViewById(R.id.cl_description_area);
        episodesRecycler = view.findViewById(R.id.rv_episodes);
        contentContainer = view.findViewById(R.id.rl_content_container);
        loadingView = view.findViewById(R.id.rl_loading);

        // Inside DramaPlayActivity, the activity's drama is reused only when its id equals the
        // requested one. If the ids differ or the activity has no drama, the sheet is dismissed
        // instead of loading.
        if (getActivity() instanceof DramaPlayActivity) {
            DramaPlayActivity activity = (DramaPlayActivity) getActivity();
            String requestedId = this.dramaId;
            ContentItem activityDrama = activity.drama;
            ContentItem matched = (activityDrama != null && activityDrama.getId().equals(requestedId))
                    ? activityDrama
                    : null;
            if (matched != null) {
                this.bindDrama(matched);
            } else {
                this.dismiss();
            }
        } else {
            // Outside that activity, the drama is loaded in the background with task code 0,
            // queued only if the presenter's view has a context.
            DetailsPresenterContract presenter = (DetailsPresenterContract) presenterDelegate.getPresenter();
            String dramaId = this.dramaId;

            DramaDetailsPresenter detailsPresenter = (DramaDetailsPresenter) presenter;
            Fragment fragment2 = (Fragment) detailsPresenter.view;
            if (fragment2 != null && fragment2.getContext() != null) {
                Context context = fragment2.getContext().getApplicationContext();
                DetailDramaTask task = new DetailDramaTask(detailsPresenter, context, dramaId, 0);
                ThreadPools.mediumExecutor.execute(task);
            }
        }
    }

    public void bindDrama(ContentItem drama) {
        // Binding needs the view; a call before the view exists or after it is destroyed does
        // nothing.
        View view = this.getView();
        if (view == null)
            return;

        this.drama = drama;
        // Both containers are cleared first, so a second bind does not append duplicate range and
        // tag views.
        selectedRange = 0;
        episodeRangeArea.removeAllViews();
        categoryArea.removeAllViews();
        contentContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        if (this.isAdded() && !this.isDetached()) {
            // Fixes the thumbnail width at 45dp and applies the vertical orientation before the
            // vertical thumbnail is loaded.
            int width = LocaleUtils.dpToPx(45f);
            thumbnailView.getLayoutParams().width = width;

            DramaUiUtils.applyAspectRatio(thumbnailView, Orientation.VERTICAL);
            DramaUiUtils.loadGlideThumbnail(requireContext(), thumbnailView, new ImageCacheKey(this.drama, Orientation.VERTICAL),
                    R.drawable.dr_thumbnail_placeholder, false, 6);

            titleText.setText(this.drama.getName());
            // Japanese titles get a line spacing multiplier of 0.8.
            if (LocaleUtils.getAppLocale().getLanguage().equals(new Locale("ja").getLanguage())) {
                titleText.setLineSpacing(0f, 0.8f);
            }

            Context context = this.requireContext();
            // The long-click handler is attached only when the debug_enabled config flag is true.
            if (AppPreferences.INSTANCE.getBoolean(context, "debug_enabled", false)) {
                titleText.setOnLongClickListener(new FragmentLongClickListener(this, 2));
            }

            episodesText.setText(getString(R.string.total_episodes_count, this.drama.getRank()));

            ImageBinder.bindDubbedLabel(this.drama.hasChanged(), dotText, dubbedText);

            descriptionText.setText(this.drama.getSubtitle());

            DetailsPresenterContract presenter = (DetailsPresenterContract) presenterDelegate.getPresenter();
            String dramaId = this.drama.getId();

            DramaDetailsPresenter detailsPresenter = (DramaDetailsPresenter) presenter;
            Fragment fragment2 = (Fragment) detailsPresenter.view;
            if (fragment2 != null && fragment2.getContext() != null) {
                Context context2 = fragment2.getContext().getApplicationContext();
                // Once the views are filled, a further background task with code 1 is queued for
                // the same drama id.
                DetailDramaTask task = new DetailDramaTask(detailsPresenter, context2, dramaId, 1);
                ThreadPools.mediumExecutor.execute(task);
            }

            // Only the first five tags are shown: 8 tags give 5 labels, 3 tags give 3.
            final int maxTagsToShow = 5;
            int tagCount = this.drama.getIds().size();
            int displayCount = Math.min(tagCount, maxTagsToShow);
            for (int i = 0; i < displayCount; ++i) {
                BlockInfo tag = (BlockInfo) this.drama.getIds().get(i);
                View categoryLabelView = LayoutInflater.from(requireContext()).inflate(R.layout.dr_item_episode,
                        categoryArea, false);
                TextView categoryText = categoryLabelView.findViewById(R.id.tv_category_str);
                categoryText.setText(tag.getName());

                categoryArea.addView(categoryLabelView);
            }

            final int eppPerRange = 30;
            // Ceiling division: 65 episodes give 65 / 30 = 2, plus 1 for the remainder of 5, so 3
            // ranges. 60 episodes give exactly 2.
            int rangeCount = this.drama.getRank() % eppPerRange == 0 ? this.drama.getRank() / eppPerRange : this.drama.getRank() / eppPerRange + 1;
            for (int i = 0; i < rangeCount; ++i) {
                View rangeLabelView = LayoutInflater.from(requireContext()).inflate(R.layout.dr_item_episode_range,
                        this.episodeRangeArea, false);
                int padding = LocaleUtils.dpToPx(3f);
                rangeLabelView.setPadding(padding, padding, padding, padding);
                TypedValue typedValue = new TypedValue();
                requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                rangeLabelView.setBackground(getResources().getDrawable(typedValue.resourceId, requireContext().getTheme()));
                // The index tag lets the current range be found again with findViewWithTag below.
                rangeLabelView.setTag(i);

                int startEpisode = i * eppPerRange + 1;
                // Every range spans 30 episodes except the last, which ends at the episode count.
                // For 65 episodes the labels are 1-30, 31-60 and 61-65.
                int endEpisode = i == rangeCount - 1 ? this.drama.getRank() : (i + 1) * eppPerRange;
                String rangeString = StringUtils.concat(startEpisode, "-", endEpisode);
                TextView rangeText = rangeLabelView.findViewById(R.id.tv_range);
                rangeText.setText(rangeString);
                rangeText.setTextSize(16);

                rangeLabelView.setOnClickListener(
                        new SpeedOptionClickListener(this, i, startEpisode, endEpisode));

                episodeRangeArea.addView(rangeLabelView);
            }
            Context context2 = this.requireContext();
            rangeAdapter = new SectionAdapter(context2, 2);
            rangeAdapter.titles = new EpisodeListListener(this);
            episodesRecycler.setLayoutManager(new GridLayoutManager(this.requireContext(), 5));
            episodesRecycler.setAdapter(rangeAdapter);

            // The current episode is clamped to the episode count, made zero-based and divided by
            // 30. Episode 45 of 65 gives 44 / 30 = 1, the 31-60 label. An episode number of 0
            // gives -1 / 30, which Java truncates to 0, the first range.
            int selectedEpisodeIndex = Math.min(this.currentEpisodeNumber, this.drama.getRank()) - 1;
            int selectedRangeTag = selectedEpisodeIndex / eppPerRange;
            View currentRangeLabel = episodeRangeArea.findViewWithTag(selectedRangeTag);
            // performClick runs the range's listener just as a tap would. With zero episodes no
            // label exists, so nothing is selected.
            if (currentRangeLabel != null) {
                currentRangeLabel.performClick();
            }
        }

        // This step runs even when the fragment is no longer added. A null drama or an empty
        // description hides the whole area.
        if (drama == null || TextUtils.isEmpty(this.drama.getSubtitle())) {
            descriptionArea.setVisibility(View.GONE);
        } else {
            // The follow-up runnable is posted to the description view, so it runs on a later
            // UI-thread turn after the new text has been set.
            descriptionArea.setVisibility(View.VISIBLE);
            // post on description view.
            descriptionText.post(new TaskRunnable(this, 19));
        }
    }

    public void toggleDescription() {
        // Expanding shows all lines with no ellipsis and the up arrow; collapsing limits the text
        // to three lines ending in an ellipsis, with the down arrow. The constraint calls differ
        // only in where iv_angle is tied: to cl_description_area when collapsing, to tv_desc when
        // expanding.
        ConstraintSet set = new ConstraintSet();
        if (descriptionExpanded) {
            descriptionText.setMaxLines(3);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            angleIcon.setImageResource(R.drawable.dr_icon_drama_details_angle_down);

            set.clone(descriptionArea);
            set.clear(R.id.iv_angle, 3);
            set.connect(R.id.iv_angle, 4, R.id.cl_description_area, 4);

        } else {
            descriptionText.setMaxLines(Integer.MAX_VALUE);
            descriptionText.setEllipsize(null);
            angleIcon.setImageResource(R.drawable.dr_icon_drama_details_angle_up);

            set.clone(descriptionArea);
            set.clear(R.id.iv_angle, 4);
            set.connect(R.id.iv_angle, 3, R.id.tv_desc, 4);
        }
        set.applyTo(descriptionArea);

        // The flag flips last, so each branch reads the state from before the click; the first
        // call expands.
        descriptionExpanded = !descriptionExpanded;
    }

    public void updateFavoriteIcon(boolean favorite) {
        // Only swaps the icon; the favorited field is kept separately by the click listener.
        if (favorite) {
            favoriteIcon.setImageResource(R.drawable.dr_icon_drama_details_favorite_highlight);
        } else {
            favoriteIcon.setImageResource(R.drawable.dr_icon_drama_details_favorite);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The result holds favorited as is_favorite and is passed with the request key
        // drama_details, so the parent receives any toggles made while the sheet was open.
        Bundle result = new Bundle();
        result.putBoolean("is_favorite", this.favorited);
        getParentFragmentManager().setFragmentResult("drama_details", result);
    }
}
