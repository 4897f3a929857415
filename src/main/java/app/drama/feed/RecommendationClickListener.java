package app.drama.feed;

import android.os.Bundle;
import android.view.View;

import app.drama.task.RecommendDramaTask;
import app.core3.ThreadPools;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import contract.RecommendationViewContract;

/**
 * One listener class for three buttons. Action 0 is play, 1 is favourite, and any other value is
 * back.
 */
public final class RecommendationClickListener implements View.OnClickListener {
    public final int action;
    public final DramaCompleteRecommendationDialogFragment owner;

    public RecommendationClickListener(DramaCompleteRecommendationDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Play and favourite clicks are ignored until bindDramaData has set dataReady.
                if (owner.dataReady) {
                    owner.notifyPlayClicked();
                }
                break;
            }
            case 1: {
                if (owner.dataReady) {
                    DramaCompleteRecommendationPresenter presenter =
                            (DramaCompleteRecommendationPresenter) owner.presenter.H();
                    String dramaId = owner.dramaId;
                    RecommendationViewContract target = (RecommendationViewContract) presenter.target;
                    // The task is only started while the view is still attached to a context;
                    // otherwise the click is dropped silently.
                    if (target != null && target.getContext() != null) {
                        RecommendDramaTask task = new RecommendDramaTask(presenter, target, dramaId, 1);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                }
                break;
            }
            default: {
                // Back is not gated on dataReady. It always posts a result to the parent under
                // "drama_complete_recommendation".
                DramaCompleteRecommendationDialogFragment dialogFragment = owner;
                Bundle data = new Bundle();
                data.putString("event_type", "on_back_clicked");
                dialogFragment.getParentFragmentManager()
                        .a0(data, "drama_complete_recommendation");
            }
        }
    }
}
