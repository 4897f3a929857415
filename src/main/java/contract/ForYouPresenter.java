package contract;

import app.callbacks2.BasePresenter;

import c.plus.plan.jowosdk.entity.Drama;

import java.util.ArrayList;

/**
 * The For You presenter: preloads, plays, likes and the cached drama list.
 */
public interface ForYouPresenter extends BasePresenter {
    void preloadDramaList(ArrayList dramas);

    void playDrama(Drama drama);

    void likeDrama(Drama drama);

    void unlikeDrama(Drama drama);

    void loadAllDramasFromCache(boolean isFirstLoad);
}
