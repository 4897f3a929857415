package app.drama.contract;

import app.callbacks2.BasePresenter;

import java.util.ArrayList;

/**
 * The For You pager's presenter: refresh reloads the feed, given the dramas shown now.
 */
public interface ForYouPresenter extends BasePresenter {
    void refresh(ArrayList display);
}
