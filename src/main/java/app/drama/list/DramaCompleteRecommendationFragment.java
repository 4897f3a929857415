/*
 * Dialog fragment that shows a single recommended drama. It reads the drama id and thumbnail URL
 * from its arguments and starts a background load through its presenter once the view exists. When
 * the data arrives, bindData fills the views and starts a play countdown. Button clicks go to
 * app.drama.feed.RecommendationClickListener, and a play click is reported to the parent fragment manager as a
 * result bundle.
 */
package app.drama.list;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import app.ads.listener.SessionClock;
import app.util.DeviceUtils;
import app.tasks2.ActionTask;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.task.RecommendDramaTask;

import labels.ImageBinder;
import base.BasePresenter;
import contract.RecommendationPresenterContract;
import contract.RecommendationViewContract;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import drama.ui.DramaUiUtils;
import app.debug.landing.LandingCountDownTimer;
import app.base.mvp.PresenterSupportFragment;
import bundles.BundleUtils;

import you.drama.shorts.R;

@app.util4.PresenterBinding(DramaCompleteRecommendationPresenter.class)
public class DramaCompleteRecommendationFragment extends PresenterSupportFragment<RecommendationPresenterContract> implements RecommendationViewContract {
    public static final AppLogger LOG = new AppLogger("DramaCompleteRecommendationDialogFragment");
    
    public TextView dramaNameText;
    public ImageView thumbnailImage;
    public TextView allEpisodesText;
    public TextView dotText;
    public TextView dubbedText;
    public ImageView backButton;
    public RelativeLayout playButton;
    public RelativeLayout addToFavButton;
    public ImageView addToFavIcon;
    public TextView playText;
    public String dramaId;
    public String thumbnailUrl;
    
    /**
     * Set once bindData has run; stays false if the load never delivers.
     */
    public boolean dataLoaded = false;
    /**
     * Seconds shown in the play label when bindData runs; starts at 5.
     */
    public int countdownSeconds = 5;
    /**
     * Kept so onDestroy can cancel the countdown started in bindData; null until data is bound.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            thumbnailUrl = args.getString("thumbnail_url");
            // A missing drama_id becomes the empty string, which onViewCreated sends down the
            // ActionTask path.
            dramaId = args.getString("drama_id", "");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_complete_recommendation, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Stamps the shared SessionClock with the moment this view was created.
        SessionClock.getInstance().startTime = System.currentTimeMillis();
        
        playButton = view.findViewById(R.id.btn_play);
        addToFavButton = view.findViewById(R.id.btn_add_to_fav);
        addToFavIcon = view.findViewById(R.id.iv_add_to_fav);
        backButton = view.findViewById(R.id.iv_back);
        thumbnailImage = view.findViewById(R.id.iv_thumbnail);
        dramaNameText = view.findViewById(R.id.tv_drama_name);
        allEpisodesText = view.findViewById(R.id.tv_all_ep);
        dotText = view.findViewById(R.id.tv_dot);
        dubbedText = view.findViewById(R.id.tv_dubbed);
        playText = view.findViewById(R.id.tv_play);

        // Each button gets the same listener class with its own mode: 0 for play, 1 for add to
        // favorites, 2 for back.
        playButton.setOnClickListener(new app.drama.feed.RecommendationClickListener(this, 0));

        addToFavButton.setOnClickListener(new app.drama.feed.RecommendationClickListener(this, 1));

        backButton.setOnClickListener(new app.drama.feed.RecommendationClickListener(this, 2));

        // With both a drama id and a thumbnail URL, that drama is loaded by id. Otherwise an
        // ActionTask with code 29 runs instead. Either task is queued only if the presenter's view
        // is set and has a context.
        if (!dramaId.isEmpty() && this.thumbnailUrl != null) {
            RecommendationPresenterContract presenter = (RecommendationPresenterContract) presenterDelegate.getPresenter();
            String id = this.dramaId;
            DramaCompleteRecommendationPresenter recommendationPresenter = (DramaCompleteRecommendationPresenter) presenter;
            RecommendationViewContract dialog = recommendationPresenter.view;
            if (dialog != null && dialog.getContext() != null) {
                RecommendDramaTask task = new RecommendDramaTask(recommendationPresenter, dialog, id, 0);
                ThreadPools.mediumExecutor.execute(task);
            }
        } else {
            BasePresenter presenter = (DramaCompleteRecommendationPresenter) presenterDelegate.getPresenter();
            RecommendationViewContract dialog = (RecommendationViewContract) presenter.view;
            if (dialog != null && dialog.getContext() != null) {
                ActionTask task = new ActionTask(
                        29,
                        presenter,
                        dialog);
                ThreadPools.mediumExecutor.execute(task);
            }
        }

        DeviceUtils.applyDefaultInsets(15, view);
    }

    public void bindData(ContentSummary drama) {
        // Results that arrive after the fragment is removed are ignored, since requireContext and
        // getString need an attached fragment.
        if (!this.isAdded()) return;

        // The id is replaced by the loaded drama's id, so notifyPlayClicked reports the drama
        // actually shown, even when the id started out empty.
        dramaId = drama.getCombinedId();

        LOG.debug("onDataReady");
        dataLoaded = true;
        
        DramaUiUtils.loadGlideThumbnail(requireContext(), this.thumbnailImage, new ImageCacheKey(drama), R.drawable.dr_thumbnail_placeholder,
                true, 6);
        
        dramaNameText.setText(drama.getSlug());
        
        int epCount = drama.getPosition();
        // A negative count, e.g. -1, leaves the episode label empty instead of showing a number.
        allEpisodesText.setText(epCount < 0 ? "" : getString(R.string.total_episodes_count, epCount));
        
        ImageBinder.bindDubbedLabel(drama.isPremium(), dotText, dubbedText);
        
        playText.setText(getString(R.string.view_with_count_down, countdownSeconds));

        // PlayCountDownTimer is given this fragment, and the started timer is kept so onDestroy
        // can cancel it.
        countDownTimer = new LandingCountDownTimer(this).start();
    }

    public void notifyPlayClicked() {
        // Clicks are reported only while the fragment is added, attached and resumed.
        if (!isAdded() || isDetached() || !isResumed())
            return;
        Bundle result = BundleUtils
                .bundleOf("event_type", "on_play_clicked");
        result.putString("drama_id", dramaId);
        // The result carries event_type on_play_clicked and the current dramaId, and is passed
        // with the request key drama_complete_recommendation.
        getParentFragmentManager().setFragmentResult("drama_complete_recommendation", result);
    }

}
