/*
 * Loads shorts-screen data in the background and posts the outcome to the UI thread. Type 0
 * fetches the most-trending and top-rated lists and passes both to a TaskRunner; any other type
 * builds the home categories and passes them to a c2_2. On BlockParseException each branch logs
 * and posts a ShortsListUiTask: type 1 after the list failure, which shows the fragment's
 * request-failed views, and type 0 after the category failure, which calls onRequestFailed.
 */
package app.task2;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.DramaDataController;
import app.drama.DramaRecommendationController;

import com.telterel.presenters.ViewPagerShortsPresenter;

import adapter.TaskRunner;

import io.bidmachine.c2_2;

import java.util.List;

public final class ShortsListTask implements Runnable {
    public final Context context;
    public final ViewPagerShortsPresenter presenter;
    public final int type;

    public ShortsListTask(ViewPagerShortsPresenter presenter, Context context, int type) {
        this.type = type;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    final ViewPagerShortsPresenter presenter = this.presenter;
                    final Context context = this.context;
                    final AppLogger logger = ViewPagerShortsPresenter.logger;
                    try {
                        // Both lists are fetched before anything is posted. If getTopRated throws,
                        // the trending list already fetched is dropped and only the failure
                        // reaches the UI.
                        final DramaDataController trendingController = DramaDataController.getInstance(context);
                        final List<ContentItem> list1 = trendingController.getMostTrending();
                        final DramaDataController topRatedController = DramaDataController.getInstance(context);
                        final List<ContentItem> list2 = topRatedController.getTopRated();
                        // TaskRunner gets both lists in trending, top-rated order, together with
                        // code 10.
                        AppContextHolder.runOnUiThread(
                                new TaskRunner(presenter, list1, list2, 10));
                    } catch (final BlockParseException exp) {
                        ViewPagerShortsPresenter.logger.error(null, exp);
                        // Type 1 selects the ShortsListUiTask branch that shows the request-failed
                        // views.
                        AppContextHolder.runOnUiThread(new ShortsListUiTask(presenter, 1));
                    }
                }
                break;

            default:
                {
                    final ViewPagerShortsPresenter presenter = this.presenter;
                    final Context context = this.context;
                    final AppLogger logger = ViewPagerShortsPresenter.logger;
                    try {
                        final DramaRecommendationController controller =
                            DramaRecommendationController.getInstance(context);
                        final List<?> groups = controller.buildHomeCategories();
                        // size() is called on the result, so a null group list would throw
                        // NullPointerException here, which the catch does not handle.
                        logger.debug("requestDramaGroups, groupList.size: " + groups.size());
                        AppContextHolder.runOnUiThread(
                                new c2_2(28, presenter, groups));
                    } catch (final BlockParseException exp) {
                        logger.error(null, exp);
                        // Type 0 selects the ShortsListUiTask branch that calls onRequestFailed.
                        AppContextHolder.runOnUiThread(new ShortsListUiTask(presenter, 0));
                    }
                }
                break;
        }
    }
}
