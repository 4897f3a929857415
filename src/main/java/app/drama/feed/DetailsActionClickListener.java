/*
 * Handles clicks on DramaDetailsSheet views, with the action code fixed at construction deciding
 * the effect. Codes 0 and 1 both toggle the description, and any other code toggles the favorite
 * state. The favorite path submits a DetailDramaTask to the shared medium executor, with code 3
 * when the sheet currently marks the drama as favorite and code 2 otherwise, then flips the
 * sheet's favorite flag.
 */
package app.drama.feed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telterel.presenters.DramaDetailsPresenter;

import contracts.DetailsContract;
import app.core3.ThreadPools;
import app.drama.task.DetailDramaTask;

public final class DetailsActionClickListener implements View.OnClickListener {
    public final int action;
    public final DramaDetailsSheet fragment;

    public DetailsActionClickListener(DramaDetailsSheet fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        DramaDetailsSheet fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.toggleDescription();
                return;
            case 1:
                fragment.toggleDescription();
                return;
            default:
                // Toggle the favorite state of the drama
                com.facebook.applinks.a_2 basePresenter = fragment.presenter;
                if (fragment.favorite) {
                    DramaDetailsPresenter dramaDetailsPresenter = (DramaDetailsPresenter) ((DetailsContract) basePresenter.H());
                    String dramaId = fragment.drama.getId();
                    Fragment view2 = (DramaDetailsSheet) dramaDetailsPresenter.view;
                    // The task is submitted only while the presenter's view is attached and has a
                    // context, and it receives the application context rather than the sheet's
                    // own.
                    if (view2 != null && view2.getContext() != null) {
                        Context context = view2.getContext().getApplicationContext();
                        DetailDramaTask task = new DetailDramaTask(dramaDetailsPresenter, context, dramaId, 3);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                } else {
                    DramaDetailsPresenter dramaDetailsPresenter2 = (DramaDetailsPresenter) ((DetailsContract) basePresenter.H());
                    String dramaId2 = fragment.drama.getId();
                    Fragment view3 = (DramaDetailsSheet) dramaDetailsPresenter2.view;
                    if (view3 != null && view3.getContext() != null) {
                        Context context2 = view3.getContext().getApplicationContext();
                        DetailDramaTask task2 = new DetailDramaTask(dramaDetailsPresenter2, context2, dramaId2, 2);
                        ThreadPools.mediumExecutor.execute(task2);
                    }
                }
                // The flag flips even when no task was submitted, and the sheet hands this value
                // to its parent when dismissed.
                fragment.favorite = fragment.favorite ^ true;
                return;
        }
    }
}
