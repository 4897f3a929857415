/*
 * Feeds the shorts pager. Category blocks come from the JOWO SDK through a callback, dramas for a
 * chosen block are loaded by a task on the medium executor, and removeExistingDramas filters
 * incoming items against slides already shown. Requests need both an attached view and its
 * Context.
 */
package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import shorts.LoadCategoryBlocksCallback;

import app.drama.DramaDataController;

import contract.ShortsPresenter;
import contract.ShortsView;

import android.content.Context;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import items.CategoryBlock;
import items.SlideItem;

import com.applovin.impl.O_2;

import loaders.RemoveDuplicatesPredicate;

import java.util.HashSet;
import java.util.List;

public class ViewPagerShortsPresenter extends base.BasePresenter<ShortsView> implements ShortsPresenter {

    public static final AppLogger logger = new AppLogger("ViewPagerShortsPresenter");

    @Override
    public final void requestDramaByCategoryKey(CategoryBlock block) {
        ShortsView view = this.view;
        if(null != view && null != view.getContext()) {
            // block is dereferenced here, so a null block throws before any task is queued.
            logger.log("==============> ViewPagerShortsPresenter > requestDramaByCategoryKey > category key: " + block.getKey());
            Context context = view.getContext();
            DramaDataController cacheManager = DramaDataController.getInstance(context);
            O_2 option = new O_2(this, block, cacheManager, context, view, 2);
            ThreadPools.mediumExecutor.execute(option);
        }
    }
    @Override
    public final void loadCategoryBlocks() {
        ShortsView view = this.view;
        if(null != view && null != view.getContext()) {
            Context context = view.getContext();
            JOWOSdk.fetchBlocks(new LoadCategoryBlocksCallback(context, this));
        }
    }

    /**
     * Works in place: infoList loses whatever entries RemoveDuplicatesPredicate matches against
     * the Jowo video ids collected from slidesList, and slidesList is only read. Both lists must
     * be non-null, because their sizes are logged first.
     */
    public static void removeExistingDramas(List slidesList, List infoList) {
        logger.log("==============> ViewPagerShortsPresenter > removeExistingDramas > slidesList.size(): " + slidesList.size() + ", infoList.size(): " + infoList.size());
        // With no slides there is nothing to compare against, so infoList is left untouched and no
        // id set is built.
        if(slidesList.isEmpty()) return;
        HashSet<String> existingIds = new HashSet<>();

        for(SlideItem slideItem : (List<SlideItem>) slidesList) {
            existingIds.add(slideItem.drama.getJowoVid());
        }
        infoList.removeIf(new RemoveDuplicatesPredicate(existingIds));
    }
}
