package com.applovin.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;
import app.drama.background.TelteRelListFragment;
import app.task2.ShortsListUiTask;
import compose.lambda.AsyncTimeoutQueue;
import contract.ShortsView;
import items.CategoryBlock;

import com.telterel.presenters.ViewPagerShortsPresenter;

/**
 * Kind 2: loads the dramas of one shelf of the shorts list off the main thread (a block type's
 * dramas, else the tag's under the shelf's key) and hands them to the list; a failed load shows
 * the list's failure views.
 */
public final class O_2 implements Runnable {
    public final ViewPagerShortsPresenter presenter;
    public final CategoryBlock block;
    public final DramaDataController cache;
    public final Context context;
    public final ShortsView view;
    public final int kind;

    public O_2(ViewPagerShortsPresenter presenter, CategoryBlock block, DramaDataController cache, Context context, ShortsView view, int kind) {
        this.presenter = presenter;
        this.block = block;
        this.cache = cache;
        this.context = context;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            Object data = block instanceof AsyncTimeoutQueue ? ((AsyncTimeoutQueue) block).data : null;
            List items = data instanceof BlockType ? cache.getDramaByBlockType((BlockType) data) : cache.getDramaByTag(block.getKey());
            AppContextHolder.runOnUiThread(() -> {
                // Dropped when the list has gone in the meantime.
                if (presenter.view != null) {
                    ((TelteRelListFragment) view).onDramasLoaded(block.getKey(), items, new ArrayList<>());
                }
            });
        } catch (BlockParseException e) {
            ViewPagerShortsPresenter.logger.error(null, e);
            AppContextHolder.runOnUiThread(new ShortsListUiTask(presenter, 1));
        }
    }
}
