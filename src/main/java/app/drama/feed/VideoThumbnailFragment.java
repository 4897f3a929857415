/*
 * Shows one drama as a preview tile: a thumbnail with title, episode count and dubbed label over a
 * muted, stripped-down DramaPlayerView. onViewCreated asks VideoThumbnailPresenter for the drama
 * on ThreadPools.mediumExecutor, and bindEpisode fills the tile and starts preview playback. Once
 * hasFirstFrame is set, onResume marks the tile selected. It then resumes playback and shrinks the
 * thumbnail, either at once if pendingPlay is set or after one second. onPause undoes this.
 * Playback and binding steps first check that the parent fragment is still added.
 */
package app.drama.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util4.PresenterBinding;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2;
import com.cytevel.ui.presenters.VideoThumbnailPresenter;
import com.cytevel.ui.view.DramaPlayerView;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import contract.VideoThumbnailContract;
import contract.VideoThumbnailView;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import drama.ui.DramaUiUtils;
import labels.ImageBinder;
import app.cytevel.dispatch.DispatchRunnable;
import app.base.mvp.PresenterSupportFragment;
import analytics.TaskRunnable;

import you.drama.shorts.R;

@PresenterBinding(VideoThumbnailPresenter.class)
public class VideoThumbnailFragment extends PresenterSupportFragment<VideoThumbnailContract> implements VideoThumbnailView {

    public static final AppLogger log = new AppLogger("VideoThumbnailFragment");

    public String dramaId;
    public int position;
    public boolean hasFirstFrame = false;
    public boolean pendingPlay = false;
    public boolean isSelected = false;
    public long startTime;

    public RelativeLayout rootLayout;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView allEpView;
    public TextView dotView;
    public TextView dubbedView;
    public DramaPlayerView playerView;

    public AnimatorSet animatorSet;
    /**
     * This main-thread handler holds only the delayed enter task posted by onResume, which onPause
     * clears.
     */
    private final Handler enterHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A bundle without "drama_id" gives an empty id, which makes onViewCreated bind the
            // placeholder without a request.
            dramaId = args.getString("drama_id", "");
            position = args.getInt("position", 0);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_thumbnail, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pending player messages are removed, the player is released and its episode cleared
        // after super.onDestroyView.
        DramaPlayerView view = playerView;
        if (view != null) {
            view.handler.removeCallbacksAndMessages(null);
            view.player.release();
            view.episode = null;
            view.paused = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Selection is cleared and the delayed enter task removed before the first-frame check, so
        // no queued enter can start even when there is nothing to stop.
        isSelected = false;
        enterHandler.removeCallbacksAndMessages(null);
        if (!hasFirstFrame) {
            log.debug("onPause, hasn't received first frame");
            return;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        stopVideo();
        // The scale is reset to 1, so the next enter animation starts from full size.
        thumbnail.setScaleX(1.0f);
        thumbnail.setScaleY(1.0f);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isSelected = true;
        if (!hasFirstFrame) {
            log.debug("onResume, hasn't received first frame");
            return;
        }
        // Without pendingPlay, a TaskRunnable is posted 1000 ms later, and onPause removes it if
        // it runs first.
        if (pendingPlay) {
            startEnterAnimation();
        } else {
            enterHandler.postDelayed(new TaskRunnable(this, 21), 1000L);
        }
    }

    /**
     * Resumes the player's current episode and scales the thumbnail to a quarter over 500 ms,
     * pivoting on its bottom-left corner (x 0, y equal to its height). For example, a 400 × 600 px
     * thumbnail ends at 100 × 150 px in the bottom-left. Nothing happens once onPause has cleared
     * isSelected.
     */
    public final void startEnterAnimation() {
        if (!isSelected) {
            log.debug("not selected, shouldn't play, return");
            return;
        }
        playEpisode(null);
        thumbnail.setPivotX(0.0f);
        thumbnail.setPivotY(thumbnail.getHeight());
        AnimatorSet animatorSet2 = new AnimatorSet();
        this.animatorSet = animatorSet2;
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(thumbnail, "scaleX", 1.0f, 0.25f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(thumbnail, "scaleY", 1.0f, 0.25f);
        animatorSet2.playTogether(scaleXAnim, scaleYAnim);
        animatorSet2.setDuration(500L);
        animatorSet2.start();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        thumbnail = view.findViewById(R.id.iv_thumbnail);
        titleView = view.findViewById(R.id.tv_title);
        allEpView = view.findViewById(R.id.tv_all_ep);
        dotView = view.findViewById(R.id.tv_dot);
        dubbedView = view.findViewById(R.id.tv_dubbed);
        rootLayout = view.findViewById(R.id.rl_root);
        DramaPlayerView playerViewView = view.findViewById(R.id.view_drama_player);
        this.playerView = playerViewView;
        // The preview is muted, and its header, play button, bottom bar, side actions, progress
        // and episode info are hidden.
        playerViewView.player.setMuted(true);
        DramaPlayerView.LOG.debug("[player] enable preview fill mode");
        DramaPlayerView playerViewView2 = this.playerView;
        playerViewView2.headerView.setVisibility(View.GONE);
        playerViewView2.playButton.setVisibility(View.GONE);
        playerViewView2.bottomBarView.setVisibility(View.GONE);
        playerViewView2.sideActionsView.setVisibility(View.GONE);
        playerViewView2.progressView.setVisibility(View.GONE);
        playerViewView2.episodeInfoView.setVisibility(View.GONE);
        this.playerView.setDramaPlayerCallback(new ClosedCaptionParser(this));
        // An empty id skips the request. bindEpisode(null) then passes a null image key with the
        // placeholder and leaves the labels unset.
        if (dramaId.isEmpty()) {
            bindEpisode(null);
            log.error("drama id is 0, can't request drama play", null);
        } else {
            VideoThumbnailPresenter thumbnailPresenter = (VideoThumbnailPresenter) presenter.H();
            VideoThumbnailView target = (VideoThumbnailView) thumbnailPresenter.view;
            // The request is made only while the presenter's view and its context are present.
            if (target == null || target.getContext() == null) {
                return;
            }
            DispatchRunnable task = new DispatchRunnable(14, thumbnailPresenter, dramaId);
            ThreadPools.mediumExecutor.execute(task);
        }
    }

    /**
     * Pauses the player, shows its play button and marks it paused. If the parent fragment is gone
     * or the view is destroyed, it does nothing.
     */
    public final void stopVideo() {
        Fragment parent = getParentFragment();
        if (parent == null || !parent.isAdded() || parent.isDetached() || playerView == null) {
            log.debug("stop video failed, return");
            return;
        }
        DramaPlayerView dramaPlayerView = playerView;
        dramaPlayerView.player.pause();
        dramaPlayerView.playButton.setVisibility(View.VISIBLE);
        dramaPlayerView.paused = true;
    }

    /**
     * A null summary resumes whatever the player already holds. A summary rejected by l_2.b is
     * logged and not played. Otherwise the player takes the summary, resets its first-frame flag,
     * shows loading, records the request time from elapsedRealtime and starts under the
     * "preview_play" tag. startTime is stamped for every non-null summary, including rejected
     * ones.
     */
    public final void playEpisode(@Nullable ContentSummary contentSummary) {
        Fragment parent = getParentFragment();
        if (parent == null || !parent.isAdded() || parent.isDetached() || playerView == null) {
            log.debug("play video failed, return");
            return;
        }
        DramaPlayerView view = playerView;
        if (contentSummary == null) {
            view.resumePlayback();
            return;
        } else if (!l_2.b(contentSummary)) {
            DramaPlayerView.LOG.error("unsupported epData, source=".concat(contentSummary.getSecondaryId()), null);
        } else {
            view.episode = contentSummary;
            view.firstFrameRendered = false;
            view.loadingView.setVisibility(View.VISIBLE);
            view.playRequestTime = SystemClock.elapsedRealtime();
            view.player.play(contentSummary, "preview_play");
            view.playButton.setVisibility(View.GONE);
            view.paused = false;
        }
        startTime = System.currentTimeMillis();
    }

    public final void bindEpisode(@Nullable ContentSummary contentSummary) {
        Fragment parent = getParentFragment();
        if (parent == null || !parent.isAdded() || parent.isDetached()) {
            log.debug("set data failed, return");
            return;
        }
        DramaUiUtils.loadGlideThumbnail(requireContext(), thumbnail,
                contentSummary == null ? null : new ImageCacheKey(contentSummary),
                R.drawable.dr_exit_confirmation_thumbnail_placeholder,
                false, 8);
        // Labels are set and playback started only for a non-null summary. The episode count comes
        // from getPosition, and isPremium drives the dubbed label.
        if (contentSummary != null) {
            titleView.setText(contentSummary.getSlug());
            allEpView.setText(getString(R.string.total_episodes_count, contentSummary.getPosition()));
            ImageBinder.bindDubbedLabel(contentSummary.isPremium(), dotView, dubbedView);
            playEpisode(contentSummary);
        }
    }
}
