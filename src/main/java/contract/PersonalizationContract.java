package contract;

import app.callbacks2.BasePresenter;

/** Personalization presenter as its screen sees it. */
public interface PersonalizationContract extends BasePresenter, PreloadCache {
    void loadBlocks();
}
