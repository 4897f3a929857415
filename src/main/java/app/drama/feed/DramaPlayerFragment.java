/*
 * Hosts one drama episode page inside DramaPlayActivity. The drama id and number come from the
 * fragment arguments. The page binds a session with the activity and takes its episode either from
 * the activity's cache or from a background request through the presenter. bindEpisode fills the
 * shared player view and reports each summary it receives to the activity, and onResume repeats
 * that report for the stored episode.
 */
package app.drama.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.PresenterBinding;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.presenters.DramaPlayerPresenter;
import com.cytevel.ui.view.SharedDramaPlayerView;
import app.util3.AppUtils;
import app.content.model.ContentSummary;
import contract.PlayerContract;
import contract.PlayerPresenterView;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import dispatch.DispatchRunnable;
import app.base.mvp.PresenterSupportFragment;
import drama.DramaPageHost;
import app.viewtree.TargetWrapper;

import you.drama.shorts.R;

@PresenterBinding(DramaPlayerPresenter.class)
public class DramaPlayerFragment extends PresenterSupportFragment<PlayerContract> implements PlayerPresenterView {

    public static final AppLogger log = new AppLogger("DramaPlayerFragment");

    public SharedDramaPlayerView playerView;
    public DramaPageHost host;
    public String dramaId;
    public int dramaNum;
    public ContentSummary currentEpisode;
    public boolean thumbnailShown;
    public boolean surfaceBound;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // host is set only when the context implements DramaPageHost and is cleared in onDetach, so
        // every use null-checks it. The casts assume the host is DramaPlayActivity.
        if (context instanceof DramaPageHost) {
            host = (DramaPageHost) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dramaId stays null and dramaNum 0, so onViewCreated skips the cache
        // and goes straight to the presenter request.
        Bundle args = getArguments();
        if (args != null) {
            this.dramaId = args.getString("drama_id");
            this.dramaNum = args.getInt("drama_num");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_player, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playerView = view.findViewById(R.id.view_drama_player);
        playerView.setDelegate(new TargetWrapper(this));

        // The session is bound before any data is loaded. On a cache hit, the activity therefore
        // sees bindFragmentSession before onEpisodeDataLoaded for this fragment.
        DramaPageHost hostRef = host;
        if (hostRef != null) {
            ((DramaPlayActivity) hostRef).bindFragmentSession(this);
        }

        ContentSummary epData = null;
        DramaPageHost hostRef2 = host;

        if (hostRef2 != null && dramaId != null) {
            String targetId = dramaId;
            int targetVer = dramaNum;
            epData = ((DramaPlayActivity) hostRef2).getCachedPlayData(targetVer, targetId);
        }
        // A cached summary is bound at once, and no presenter request is made.
        if (epData != null) {
            bindEpisode(epData);
            return;
        }

        PlayerContract presenter = (PlayerContract) this.presenter.getPresenter();
        String str = this.dramaId;
        int i = this.dramaNum;
        DramaPlayerPresenter dramaPlayerPresenter = (DramaPlayerPresenter) presenter;
        // With no view attached to the presenter, no fetch is scheduled and this path gives the
        // page no data.
        if (dramaPlayerPresenter.view == null) return;
        DispatchRunnable dispatchRunnable = new DispatchRunnable(dramaPlayerPresenter, str, i, 22);
        ThreadPools.mediumExecutor.execute(dispatchRunnable);
    }

    /**
     * A summary is accepted only when AppUtils.isSameKeyAndCount matches this page's dramaNum and
     * dramaId against the summary's version and combined id. An accepted summary is stored and its
     * heading set as the thumbnail unless thumbnailShown is true. The player is then marked
     * episodeReady, and the play button appears if playback has not begun. A non-matching summary
     * is neither stored nor shown, yet both paths pass it to onEpisodeDataLoaded while a host is
     * attached.
     */
    public final void bindEpisode(ContentSummary contentSummary) {
        String str = this.dramaId;
        int i = this.dramaNum;
        String cis = contentSummary.getCombinedId();
        int i2 = contentSummary.getVersion();
        if (AppUtils.isSameKeyAndCount(i, i2, str, cis)) {
            this.currentEpisode = contentSummary;
            if (playerView != null) {
                if (!thumbnailShown) {
                    String thumbUrl = contentSummary.getHeading();
                    playerView.setThumbnail(thumbUrl);
                }
                playerView.episodeReady = true;

                if (!playerView.playing) {
                    playerView.playButton.setVisibility(View.VISIBLE);
                }
            }
            DramaPageHost hostRef = host;
            if (hostRef != null) {
                ((DramaPlayActivity) hostRef).onEpisodeDataLoaded(this, contentSummary);
                return;
            }
            return;
        }
        DramaPageHost hostRef2 = host;
        if (hostRef2 != null) {
            ((DramaPlayActivity) hostRef2).onEpisodeDataLoaded(this, contentSummary);
        }
    }

    /**
     * Returns null while no view exists, that is before onViewCreated or after onDestroyView.
     */
    public final FrameLayout getPlayerContainer() {
        SharedDramaPlayerView playerView2 = playerView;
        if (playerView2 == null) return null;
        else return playerView2.getPlayerContainer();
    }

    public final void setPlayButtonVisible(boolean visible) {
        SharedDramaPlayerView playerView2 = playerView;
        if (playerView2 == null) return;
        else playerView2.setPlayBtnVisible(visible);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume binds the session again. If an accepted episode is stored, the resume
        // replays onEpisodeDataLoaded with it, without a new fetch.
        DramaPageHost hostRef = host;
        if (hostRef != null) {
            ((DramaPlayActivity) hostRef).bindFragmentSession(this);
            ContentSummary episode = this.currentEpisode;
            if (episode != null) {
                ((DramaPlayActivity) host).onEpisodeDataLoaded(this, episode);
            }
        }
    }

    @Override
    public final void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public final void onDestroyView() {
        // thumbnailShown is reset together with the view, so a recreated view sets the heading
        // thumbnail again. currentEpisode survives view recreation.
        thumbnailShown = false;
        playerView = null;
        super.onDestroyView();
    }
}
