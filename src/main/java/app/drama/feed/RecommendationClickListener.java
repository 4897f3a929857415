/*
 * Routes clicks on the drama-complete recommendation screen by action code: 0 plays, 1 starts the
 * favourite task, and any other value reports a back click. The back click always sends an
 * "on_back_clicked" result to the parent fragment manager under the
 * "drama_complete_recommendation" key.
 */
package app.drama.feed;

import android.os.Bundle;
import android.view.View;

import app.drama.list.DramaCompleteRecommendationFragment;
import app.drama.task.RecommendDramaTask;
import app.core3.ThreadPools;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import contract.RecommendationViewContract;

public final class RecommendationClickListener implements View.OnClickListener {
    public final int action;
    public final DramaCompleteRecommendationFragment owner;

    public RecommendationClickListener(DramaCompleteRecommendationFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Play and favourite clicks are ignored until bindData has set dataLoaded.
                if (owner.dataLoaded) {
                    owner.notifyPlayClicked();
                }
                break;
            }
            case 1: {
                if (owner.dataLoaded) {
                    DramaCompleteRecommendationPresenter presenter =
                            (DramaCompleteRecommendationPresenter) owner.presenterDelegate.getPresenter();
                    String dramaId = owner.dramaId;
                    RecommendationViewContract target = presenter.view;
                    // The task is posted to the medium thread pool only while the presenter's view
                    // is set and still has a context; otherwise the tap is dropped.
                    if (target != null && target.getContext() != null) {
                        // Action value 1 marks this as the favourite request, unlike the 0 that
                        // the fragment uses for its initial load.
                        RecommendDramaTask task = new RecommendDramaTask(presenter, target, dramaId, 1);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                }
                break;
            }
            default: {
                DramaCompleteRecommendationFragment dialogFragment = owner;
                Bundle data = new Bundle();
                data.putString("event_type", "on_back_clicked");
                // Sent whether or not data has loaded, so back works before the recommendation
                // arrives.
                dialogFragment.getParentFragmentManager()
                        .setFragmentResult("drama_complete_recommendation", data);
            }
        }
    }
}
