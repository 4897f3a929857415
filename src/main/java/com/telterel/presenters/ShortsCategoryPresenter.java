/*
 * Fills the category screen, preferring category blocks already held by CacheManager and asking
 * the JOWO SDK for them only when that cache has none.
 */
package com.telterel.presenters;

import app.core3.AppLogger;

import category.FetchBlocksCallback;

import cache.CacheManager;

import contract.CategoryPresenter;
import contract.CategoryView;

import android.content.Context;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import items.CategoryBlock;

import java.util.List;

public class ShortsCategoryPresenter extends base.BasePresenter<CategoryView> implements CategoryPresenter {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final void loadCategoryShorts() {
        CategoryView view = this.view;
        // Both the view and its Context are required, because the cache lookup and the SDK
        // callback each take the Context.
        if(null != view && null != view.getContext()) {
            List<CategoryBlock> categoryBlocks = CacheManager.getInstance(view.getContext()).categoryBlocks;
            // Only null triggers a fetch; an empty cached list is shown as it is and no request is
            // made.
            if(null != categoryBlocks) {
                view.showCategoryBlocks(categoryBlocks);
            }else {
                Context context = view.getContext();
                JOWOSdk.fetchBlocks(new FetchBlocksCallback(3, context, view));
            }
        }
    }
}
