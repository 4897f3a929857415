/*
 * Delivers a drama loaded by RecommendDramaTask to the completion recommendation fragment by
 * calling bindData with the ContentSummary. Both action codes bind the same way; a non-zero code
 * first writes a debug line with the drama's combined id and heading. RecommendDramaTask posts
 * code 0.
 */
package app.drama.task;

import app.callbacks2.CallbackHost;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.drama.list.DramaCompleteRecommendationFragment;
import contract.RecommendationViewContract;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

public final class RecommendDramaLoadedTask implements Runnable {
    public final int action;
    public final DramaCompleteRecommendationPresenter presenter;
    /**
     * The summary fetched on the worker thread; the non-zero branch dereferences it for the debug
     * line, so it must not be null there.
     */
    public final ContentSummary drama;

    public RecommendDramaLoadedTask(DramaCompleteRecommendationPresenter dramaCompleteRecommendationPresenter,
                                    ContentSummary contentSummary, int action) {
        this.action = action;
        this.presenter = dramaCompleteRecommendationPresenter;
        this.drama = contentSummary;
    }

    @Override
    public final void run() {
        int i = action;
        ContentSummary contentSummary = drama;
        // The presenter is read through its BasePresenter type to reach the shared view field,
        // which is then cast to RecommendationViewContract.
        base.BasePresenter callbackHost = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaCompleteRecommendationPresenter.LOG;
                // The target may be null or detached by the time this runs, and then the result is
                // dropped. A non-null target must be a DramaCompleteRecommendationFragment,
                // or the cast throws.
                RecommendationViewContract dramaCompleteView = (RecommendationViewContract) callbackHost.view;
                if (dramaCompleteView != null && dramaCompleteView.getContext() != null) {
                    ((DramaCompleteRecommendationFragment) dramaCompleteView).bindData(contentSummary);
                    return;
                }
                return;
            default:
                AppLogger appLogger2 = DramaCompleteRecommendationPresenter.LOG;
                RecommendationViewContract dramaCompleteView2 = (RecommendationViewContract) callbackHost.view;
                // Same guard as action 0: a missing or detached view drops the result without
                // logging.
                if (dramaCompleteView2 != null && dramaCompleteView2.getContext() != null) {
                    DramaCompleteRecommendationFragment dramaCompleteRecommendationDialogFragment = (DramaCompleteRecommendationFragment) dramaCompleteView2;
                    DramaCompleteRecommendationFragment.LOG.debug("onRecommendedDramaLoaded > dramaId: " + contentSummary.getCombinedId() + ", thumbnailUrl: " + contentSummary.getHeading());
                    dramaCompleteRecommendationDialogFragment.bindData(contentSummary);
                    return;
                }
                return;
        }
    }
}
