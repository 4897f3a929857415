package loaders;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import com.zenvovia.presenters.PersonalizationPresenter;

import contract.PersonalizationView;

import java.util.List;

/**
 * Kind 6: the SDK's drama blocks for the personalization screen, which builds its choices itself,
 * so the blocks are only logged here.
 */
public final class BlocksCallback implements JOWOSdk.BlockListCallback {
    public final PersonalizationView view;
    public final int kind;

    public BlocksCallback(PersonalizationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onSuccess(List<String> blockNames) {
        PersonalizationPresenter.logger.debug("loadBlocks, blocks: " + blockNames);
    }

    @Override
    public void onFailure(int code, String message) {
        PersonalizationPresenter.logger.error("loadBlocks failed, code: " + code + ", message: " + message, null);
    }
}
