package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import lookup.LoadDramaByIdTask;

import lists.FetchDramaListCallback;

import dramas.LoadDramaTask;

import playback.FetchBlockDramaCallback;

import contract.ExitPresenter;
import contract.ExitView;

import android.content.Context;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import java.util.ArrayList;

/**
 * Exit confirmation presenter. All methods are no-ops unless the view is attached and has a
 * Context.
 */
public class DramaExitConfirmationPresenter extends base.BasePresenter<ExitView> implements ExitPresenter {
    public static final AppLogger logger = new AppLogger("DramaExitConfirmationPresenter");

    @Override
    public final void sendExitLog(String extraData, boolean isShowAd){
        ExitView view = this.view;
        if(null != view && null != view.getContext()) {
            com.vungle.ads.internal.network.a_2 recordLocalDramaExitTask = new com.vungle.ads.internal.network.a_2(this, extraData, isShowAd, 1, view);
            ThreadPools.mediumExecutor.execute(recordLocalDramaExitTask);
        }
    }

    @Override
    public final void loadDrama(String jowoVid) {
        ExitView view = this.view;
        if(null != view && null != view.getContext()) {
            LoadDramaTask loadDramaTask = new LoadDramaTask(this, view, jowoVid, 7);
            ThreadPools.mediumExecutor.execute(loadDramaTask);
        }
    }

    @Override
    public final void loadDramaById(String dramaId) {
        ExitView view = this.view;
        if(null != view && null != view.getContext()) {
            LoadDramaByIdTask loadDramaTaskTask = new LoadDramaByIdTask(this, view, dramaId, 10);
            ThreadPools.mediumExecutor.execute(loadDramaTaskTask);
        }
    }

    @Override
    public final void loadRecommendedDramas(ArrayList localDramas, ArrayList preloadIdList) {
        ExitView view = this.view;
        if(null != view && null != view.getContext()) {
            logger.log("==============> DramaExitConfirmationPresenter > loadRecommendedDramas > preloadIdList is null: " + (null == preloadIdList));
            // If either list is null, the block-drama fetch is used instead. An empty but non-null
            // preloadIdList still takes the list branch and sends a zero-length id array.
            if(null == localDramas || null == preloadIdList) {
                Context context = view.getContext();
                JOWOSdk.fetchBlockDrama(new FetchBlockDramaCallback(5,context, view));
            } else {
                // Passing a zero-length String[] lets toArray allocate an array of the right size
                // and type.
                String[] dramaIds = (String[]) preloadIdList.toArray(new String[0]);
                JOWOSdk.fetchDramaList(dramaIds, new FetchDramaListCallback(view, 13));
            }
        }
    }
}
