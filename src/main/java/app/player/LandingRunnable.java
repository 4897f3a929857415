/*
 * Runs one of three LandingActivity tasks chosen by kind. Kind 0 adopts a new deep link from
 * DdlManager into the activity's holder when its target URL is new, then stores back the
 * activity's current deep-link entry. Kind 1 takes the router's pending deep link and passes it to
 * handleDeepLink. Any other kind loads the DramaRepository cache and forces a refresh, logging a
 * DramaException instead of letting it escape.
 */
package app.player;

import android.text.TextUtils;

import app.deeplink.DeepLinkRouter;
import app.ranking.DramaRepository;
import ddl.DdlManager;
import ddl.DeepLinkContext;
import ddl.DeepLinkDataHolder;
import ddl.DeepLinkEntry;
import ddl.DeepLinkRequest;
import ddl.DeepLinkState;
import drama.DramaException;

import com.telterel.core.ui.presenter.BaseLandingPresenter;
import com.cytevel.deeplink.DeepLinkIntents$DeepLinkData;
import com.cytevel.ui.activities.LandingActivity;

public final class LandingRunnable implements Runnable {
    public final int kind;

    public final LandingActivity activity;

    public LandingRunnable(LandingActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // 检查 Activity 状态
                LandingActivity landing = this.activity;
                // Nothing is touched until the activity is ready and deep links are enabled.
                if (!landing.isReady() || !landing.deepLinkEnabled) {
                    return;
                }

                // 获取最新的 DeepLinkData
                DeepLinkIntents$DeepLinkData data = DdlManager.getInstance().peekDeepLinkData();
                // 获取当前已保存的 DeepLinkData
                DeepLinkIntents$DeepLinkData savedData = (DeepLinkIntents$DeepLinkData) landing.deepLinkHolder.data;

                // 条件：
                // 1. data 不为空
                // 2. data 的目标跳转 URL 和当前保存的 URL 不相同
                // 3. 和 savedData 的目标 URL 不一致
                // 满足条件 → 将 data 设置为新的 dataSet，并递增计数
                DeepLinkDataHolder ddlDataHolder;
                // A link is adopted only if its URL differs from the one already handled and from
                // the one held; TextUtils.equals accepts a null handledDeepLinkUrl.
                if (data != null && !TextUtils.equals(data.target.url, landing.handledDeepLinkUrl)) {
                    if (savedData == null || savedData.target == null || !data.target.url.equals(savedData.target.url)) {
                        ddlDataHolder = landing.deepLinkHolder;
                        // Data and version change together under the holder's lock, and
                        // onDeepLinkUpdated runs after the lock is released.
                        synchronized (ddlDataHolder) {
                            ddlDataHolder.data = data;
                            ddlDataHolder.version++;
                        }
                        landing.onDeepLinkUpdated();
                    }
                }

                // 检查 DeepLink 上下文
                DeepLinkContext context = landing.deepLinkContext;
                DeepLinkRequest request = landing.deepLinkRequest;

                // A missing entry, or one whose state belongs to another requestId, is left as it
                // is.
                DeepLinkEntry entry = context.lookup(request);
                if (entry != null) {
                    DeepLinkState state = entry.state;

                    // 只有 requestId 一致，才继续处理
                    if (state.requestId == request.requestId) {
                        // Status 7, with a last source recorded on the router, deactivates the
                        // state before it is stored back.
                        if (((DeepLinkRouter) DdlManager.getInstance().router).flowState.lastSource != null && state.status == 7) {
                            state.setActive(false);
                        }

                        // 更新缓存上下文
                        context.update(entry);
                    }
                }
                return;
            case 1:
                LandingActivity landing2 = this.activity;
                if (landing2.isReady()) {
                    // When the activity is not ready, the router is not asked for its link at all.
                    landing2.handleDeepLink(DeepLinkIntents$DeepLinkData.from(((DeepLinkRouter) DdlManager.getInstance().router).consumeDeepLink()), true);
                    return;
                }
                return;
            default:
                LandingActivity landing3 = this.activity;
                try {
                    // 让编译器接受下面对 DramaException 的捕获
                    if (false) {
                        throw (DramaException) null;
                    }
                    DramaRepository repo = DramaRepository.getInstance(landing3);

                    // 打印日志，表示开始预缓存数据
                    DramaRepository.logger.debug("preloadCache");

                    // 执行剧集缓存逻辑（预加载缓存）
                    repo.loadCache();

                    // 刷新最新的数据（forceRefresh = true）
                    repo.refresh(true);
                    return;
                } catch (DramaException e) {
                    // 缓存预载失败，记录异常日志，不影响主流程
                    BaseLandingPresenter.logger.error(null, e);
                    return;
                }
        }
    }
}
