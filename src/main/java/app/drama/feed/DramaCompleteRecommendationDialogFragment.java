/*
 * Shows one recommended drama with play, favourite and cover controls, and reports play or back
 * clicks to the parent fragment manager under "drama_complete_recommendation". The arguments may
 * carry a thumbnail URL and a drama id. With both present, a RecommendDramaTask asks the presenter
 * for that drama; otherwise a TaskRunner of kind 19 runs for the presenter. Either task runs on
 * the medium thread pool. bindDramaData takes a ContentSummary, fills the views, sets dataReady
 * and starts a countdown timer, which onDestroy cancels.
 */
package app.drama.feed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.mvp.PresenterSupportFragment;
import labels.ImageBinder;
import app.bundle.BundleUtils;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.debug.landing.LandingCountDownTimer;
import app.dispatch6.TaskRunner;
import contract.RecommendationPresenterContract;
import contract.RecommendationViewContract;
import app.drama.task.RecommendDramaTask;
import app.drama2.LastSeenTimestamp;
import app.util.DeviceUtils;
import app.util4.PresenterBinding;
import drama.ui.DramaUiUtils;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import you.drama.shorts.R;

@PresenterBinding(DramaCompleteRecommendationPresenter.class)
public class DramaCompleteRecommendationDialogFragment extends PresenterSupportFragment<RecommendationPresenterContract> implements RecommendationViewContract {

    public static final AppLogger LOG = new AppLogger("DramaCompleteRecommendationDialogFragment");
    public String dramaId;
    /**
     * Set to true only in bindDramaData, once a summary has been shown.
     */
    public boolean dataReady = false;
    /**
     * Starting value shown in the play label, 5 by default.
     */
    public int countDownSeconds = 5;
    /**
     * Kept so onDestroy can cancel it. It stays null until data is bound, which is why onDestroy
     * checks for null.
     */
    public CountDownTimer countDownTimer;
    public RelativeLayout playButton;
    public RelativeLayout favButton;
    public ImageView favIcon;
    public ImageView coverImageView;
    public ImageView thumbnailView;
    public TextView dramaNameView;
    public TextView episodeCountView;
    public TextView dotView;
    public TextView dubbedView;
    public TextView playLabelView;
    /**
     * Null when the arguments lack "thumbnail_url". Together with dramaId it decides which loading
     * task onViewCreated starts.
     */
    public String thumbnailUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            thumbnailUrl = arguments.getString("thumbnail_url");
            // A missing "drama_id" becomes an empty string, which sends onViewCreated down the
            // TaskRunner path.
            dramaId = arguments.getString("drama_id", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_complete_recommendation, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stores the time this view was created in the shared LastSeenTimestamp singleton.
        LastSeenTimestamp.getInstance().timestampMillis = System.currentTimeMillis();

        playButton = view.findViewById(R.id.btn_play);
        favButton = view.findViewById(R.id.btn_add_to_fav);
        favIcon = view.findViewById(R.id.iv_add_to_fav);
        coverImageView = view.findViewById(R.id.iv_back);
        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        dramaNameView = view.findViewById(R.id.tv_drama_name);
        episodeCountView = view.findViewById(R.id.tv_all_ep);
        dotView = view.findViewById(R.id.tv_dot);
        dubbedView = view.findViewById(R.id.tv_dubbed);
        playLabelView = view.findViewById(R.id.tv_play);
        // Actions 0, 1 and 2 map to play, favourite and the cover image in the click listener's
        // switch.
        playButton.setOnClickListener(new RecommendationClickListener(this, 0));
        favButton.setOnClickListener(new RecommendationClickListener(this, 1));
        coverImageView.setOnClickListener(new RecommendationClickListener(this, 2));
        // The specific-drama request runs only when both an id and a thumbnail arrived; if either
        // is missing, the TaskRunner path is used instead.
        if (dramaId.isEmpty() || thumbnailUrl == null) {
            DramaCompleteRecommendationPresenter presenter =
                    (DramaCompleteRecommendationPresenter) this.presenter.H();
            RecommendationViewContract targetView = (RecommendationViewContract) presenter.target;
            // Skipped when the presenter has no attached view or that view has lost its context,
            // so no task starts for a detached fragment.
            if (targetView != null && targetView.getContext() != null) {
                TaskRunner task = new TaskRunner(19, presenter, targetView);
                ThreadPools.mediumExecutor.execute(task);
            }
        } else {
            String dramaId = this.dramaId;
            DramaCompleteRecommendationPresenter presenter2 =
                    (DramaCompleteRecommendationPresenter) this.presenter.H();
            RecommendationViewContract targetView = (RecommendationViewContract) presenter2.target;
            if (targetView != null && targetView.getContext() != null) {
                // The trailing 0 separates this initial load from the favourite click, which
                // builds the same task type with 1.
                RecommendDramaTask task = new RecommendDramaTask(presenter2, targetView, dramaId, 0);
                ThreadPools.mediumExecutor.execute(task);
            }
        }

        DeviceUtils.applyDefaultInsets(15, view);
    }

    public final void bindDramaData(ContentSummary summary) {
        // Drops results that arrive after the fragment is removed, because requireContext below
        // would throw.
        if (!this.isAdded()) {
            return;
        }

        // The drama id is replaced by the summary's combined id, so later play and favourite
        // actions use that value.
        dramaId = summary.getCombinedId();
        LOG.debug("onDataReady");
        this.dataReady = true;
        Context context2 = this.requireContext();
        ImageView imageView = this.thumbnailView;
        ImageCacheKey record = new ImageCacheKey(summary);

        DramaUiUtils.loadGlideThumbnail(context2, imageView, record, R.drawable.dr_thumbnail_placeholder, true, 6);

        dramaNameView.setText(summary.getSlug());
        episodeCountView.setText(getString(R.string.total_episodes_count, summary.getPosition()));
        ImageBinder.bindDubbedLabel(summary.isPremium(), dotView, dubbedView);
        // The label starts at countDownSeconds, for example "5". The timer started next is given
        // this fragment and is kept so onDestroy can cancel it.
        playLabelView.setText(getString(R.string.view_with_count_down, countDownSeconds));
        countDownTimer = new LandingCountDownTimer(this).start();
    }

    public final void notifyPlayClicked() {
        // Sends only while the fragment is added, attached and resumed, so a click during a
        // transition is dropped. The bundle carries event_type "on_play_clicked" plus the current
        // drama id.
        if (this.isAdded() && !this.isDetached() && this.isResumed()) {
            Bundle result = BundleUtils.bundleOf("event_type", "on_play_clicked");
            result.putString("drama_id", dramaId);
            this.getParentFragmentManager().a0(result, "drama_complete_recommendation");
        }
    }
}
