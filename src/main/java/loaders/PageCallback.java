package loaders;

import c.plus.plan.jowosdk.entity.Drama;
import c.plus.plan.jowosdk.sdk.JOWOSdk;

import com.zenvovia.presenters.HomeTabPresenter;

import contract.HomeTabView;

import java.util.List;

/**
 * Kind 2: one page of the home tab's dramas from the SDK. The home tab shows the dramas its
 * presenter loads from the drama repository, so the page is only logged here.
 */
public final class PageCallback implements JOWOSdk.DramaListCallback {
    public final HomeTabView view;
    public final int kind;

    public PageCallback(HomeTabView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onSuccess(List<Drama> dramas) {
        HomeTabPresenter.logger.debug("loadDramasPage, dramas: " + dramas.size());
    }

    @Override
    public void onFailure(int code, String message) {
        HomeTabPresenter.logger.error("loadDramasPage failed, code: " + code + ", message: " + message, null);
    }
}
