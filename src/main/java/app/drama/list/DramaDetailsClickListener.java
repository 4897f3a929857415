/*
 * Click handler for the details sheet: modes 0 and 1 both toggle the description, and any other
 * mode toggles the favorite state. The favorite branch passes the drama id to the presenter in a
 * background DramaDetailsTask. It then flips the fragment's flag at once, so onDismiss later
 * reports the new state.
 */
package app.drama.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telterel.presenters.DramaDetailsPresenter;

import app.core3.ThreadPools;
import app.drama.task.DetailDramaTask;

import contract.DetailsPresenterContract;
import com.facebook.applinks.a_2;

public final class DramaDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final DramaDetailsFragment fragment;

    public DramaDetailsClickListener(DramaDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DramaDetailsFragment detailsFragment = fragment;
                detailsFragment.toggleDescription();
                break;
            case 1:
                DramaDetailsFragment detailsFragment2 = fragment;
                detailsFragment2.toggleDescription();
                break;
            default:
                DramaDetailsFragment detailsFragment3 = fragment;
                a_2 holder = detailsFragment3.presenterDelegate;
                // The task code depends on the state before the click: 3 when the drama is
                // currently favorited, 2 when it is not.
                if (detailsFragment3.favorited) {
                    DetailsPresenterContract presenter = (DetailsPresenterContract) holder.getPresenter();
                    String dramaId = detailsFragment3.drama.getId();

                    DramaDetailsPresenter detailsPresenter = (DramaDetailsPresenter) presenter;
                    Fragment fragment2 = (Fragment) detailsPresenter.view;
                    // The task is queued only while the presenter's view fragment has a context.
                    // It receives the application context rather than the fragment's own context.
                    if (fragment2 != null && fragment2.getContext() != null) {
                        Context context = fragment2.getContext().getApplicationContext();
                        DetailDramaTask task = new DetailDramaTask(detailsPresenter, context, dramaId, 3);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                } else {
                    DetailsPresenterContract presenter = (DetailsPresenterContract) holder.getPresenter();
                    String dramaId = detailsFragment3.drama.getId();

                    DramaDetailsPresenter detailsPresenter = (DramaDetailsPresenter) presenter;
                    Fragment fragment2 = (Fragment) detailsPresenter.view;
                    if (fragment2 != null && fragment2.getContext() != null) {
                        Context context = fragment2.getContext().getApplicationContext();
                        DetailDramaTask task = new DetailDramaTask(detailsPresenter, context, dramaId, 2);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                }
                // The flag is flipped whether or not a task was queued.
                detailsFragment3.favorited ^= true;
                break;
        }
    }
}
