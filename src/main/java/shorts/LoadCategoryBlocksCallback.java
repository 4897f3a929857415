package shorts;

import android.content.Context;

import java.util.List;

import app.core3.ThreadPools;
import app.drama.background.TelteRelListFragment;
import app.task2.ShortsListTask;
import c.plus.plan.jowosdk.sdk.JOWOSdk;
import contract.ShortsView;

import com.telterel.presenters.ViewPagerShortsPresenter;

/**
 * The SDK has listed its drama blocks: the shorts list then builds its categories in the app's own
 * order and choice (ShortsListTask, off the main thread); a failed listing shows the list's
 * failure views.
 */
public final class LoadCategoryBlocksCallback implements JOWOSdk.BlockListCallback {
    public final Context context;
    public final ShortsView view;

    public LoadCategoryBlocksCallback(Context context, ShortsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSuccess(List<String> blockNames) {
        ViewPagerShortsPresenter presenter = (ViewPagerShortsPresenter) ((TelteRelListFragment) view).presenter.H();
        ThreadPools.mediumExecutor.execute(new ShortsListTask(presenter, context, 1));
    }

    @Override
    public void onFailure(int code, String message) {
        ViewPagerShortsPresenter.logger.error("loadCategoryBlocks failed, code: " + code + ", message: " + message, null);
        ((TelteRelListFragment) view).showRequestFailedViews();
    }
}
