package shorts;

import android.content.Context;

import java.util.List;

import app.core3.ThreadPools;
import app.task2.ShortsListTask;
import app.task2.ShortsListUiTask;
import c.plus.plan.jowosdk.sdk.JOWOSdk;

import com.telterel.presenters.ViewPagerShortsPresenter;

/**
 * The SDK has listed its drama blocks: the shorts list then builds its categories in the app's own
 * order and choice (ShortsListTask, off the main thread); a failed listing shows the list's
 * failure views. Both go through the presenter, which drops them once its list has closed (a
 * recreated screen).
 */
public final class LoadCategoryBlocksCallback implements JOWOSdk.BlockListCallback {
    public final Context context;
    public final ViewPagerShortsPresenter presenter;

    public LoadCategoryBlocksCallback(Context context, ViewPagerShortsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<String> blockNames) {
        ThreadPools.mediumExecutor.execute(new ShortsListTask(presenter, context, 1));
    }

    @Override
    public void onFailure(int code, String message) {
        ViewPagerShortsPresenter.logger.error("loadCategoryBlocks failed, code: " + code + ", message: " + message, null);
        new ShortsListUiTask(presenter, 1).run();
    }
}
