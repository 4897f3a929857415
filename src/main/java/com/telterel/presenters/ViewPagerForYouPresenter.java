package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import likes.LikeDramaTask;

import state.DramaStateTask;

import reactions.UnlikeDramaTask;

import cache.CacheManager;

import contract.ForYouPresenter;
import contract.ForYouView;

import android.content.Context;

import c.plus.plan.jowosdk.entity.Drama;

import com.applovin.impl.A_2;

import loaders.LoadAllDramasTask;

import sdk.SdkManager;

import java.util.ArrayList;

/**
 * For You presenter. Every action needs an attached view with a Context, and work runs on the
 * background executor.
 */
public class ViewPagerForYouPresenter extends base.BasePresenter<ForYouView> implements ForYouPresenter {
    public static final AppLogger logger = new AppLogger("ViewPagerForYouPresenter");
    @Override
    public final void preloadDramaList(ArrayList dramas) {
        ForYouView view = this.view;
        if(null != view && null != view.getContext()) {
            Context context = view.getContext();
            // This task is given the Context, not the view.
            A_2 preloadDramaListTask = new A_2(this, context, dramas, 7);
            ThreadPools.mediumExecutor.execute(preloadDramaListTask);
        }
    }

    @Override
    public final void playDrama(Drama drama) {
        ForYouView view = this.view;
        if(null != view && null != view.getContext()) {
            DramaStateTask playDramaTask = new DramaStateTask(this, view, drama, 9);
            ThreadPools.mediumExecutor.execute(playDramaTask);
        }
    }

    @Override
    public final void likeDrama(Drama drama) {
        ForYouView view = this.view;
        if(null != view && null != view.getContext()) {
            LikeDramaTask likeDramaTask = new LikeDramaTask(this, view, drama, 13);
            ThreadPools.mediumExecutor.execute(likeDramaTask);
        }
    }

    @Override
    public final void unlikeDrama(Drama drama) {
        ForYouView view = this.view;
        if(null != view && null != view.getContext()) {
            UnlikeDramaTask unlikeDramaTask = new UnlikeDramaTask(this, view, drama, 5);
            ThreadPools.mediumExecutor.execute(unlikeDramaTask);
        }
    }

    /**
     * Initializes the Sdk first if it is not initialized yet, then loads all dramas from cache.
     */
    @Override
    public final void loadAllDramasFromCache(final boolean isFirstLoad) {
        final ForYouView view = this.view;
        if(null != view && null != view.getContext()) {
            // When the SDK still needs initialising, a successful init does not load from cache;
            // it only calls onSdkReady. Dramas are loaded from cache only after a failed init, or
            // directly when the SDK is already initialised.
            if (!SdkManager.getInstance().initialized) {
                SdkManager.getInstance().init(view.getContext(), new SdkManager.InitCallback() {
                    @Override
                    public final void onInitSuccess() {
                        // The view is re-read from the presenter because the init callback may
                        // arrive after the view was detached or replaced. The view captured at
                        // call time is not used.
                        ForYouView localView = ViewPagerForYouPresenter.this.view;
                        if (null != localView && null != localView.getContext()) {
                            localView.onSdkReady();
                        }
                    }

                    @Override
                    public final void onInitFailure() {
                        // The same re-check applies on failure. isFirstLoad keeps the value from
                        // the original call.
                        ForYouView localView = ViewPagerForYouPresenter.this.view;
                        if (null != localView && null != localView.getContext()) {
                            Context context = localView.getContext();
                            CacheManager cacheManager = CacheManager.getInstance(context);
                            logger.log("==============> ViewPagerForYouPresenter > loadAllDramasFromCache > enter");
                            LoadAllDramasTask loadAllDramasTask = new LoadAllDramasTask(ViewPagerForYouPresenter.this, cacheManager, context, isFirstLoad);
                            ThreadPools.mediumExecutor.execute(loadAllDramasTask);
                        }
                    }
                });
            }else {
                // This is the same load as the failure path, so keep the two in step if either
                // changes.
                Context context = view.getContext();
                CacheManager cacheManager = CacheManager.getInstance(context);
                logger.log("==============> ViewPagerForYouPresenter > loadAllDramasFromCache > enter");
                LoadAllDramasTask loadAllDramasTask = new LoadAllDramasTask(ViewPagerForYouPresenter.this, cacheManager, context, isFirstLoad);
                ThreadPools.mediumExecutor.execute(loadAllDramasTask);
            }
        }
    }
}
