/*
 * Routes playback-screen actions. Playing, favouriting, unfavouriting, sharing and episode changes
 * each become a task on the shared medium executor, and blocked dramas are fetched through a JOWO
 * SDK callback. Every method reads the attached view first and does nothing when it is null, so
 * calls made while no view is attached are dropped.
 */
package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import actions.DramaActionTask;

import blocks.LoadBlockDramasCallback;

import state.DramaStateTask;

import playback.PlayDramaTask;

import contract.PlayPresenter;
import contract.PlayView;

import c.plus.plan.jowosdk.entity.Drama;
import c.plus.plan.jowosdk.sdk.JOWOSdk;

import com.applovin.impl.A_2;
import com.applovin.impl.C_2;

public class DramaPlayPresenter extends base.BasePresenter<PlayView> implements PlayPresenter {
    public static final AppLogger logger = new AppLogger("DramaPlayPresenter");
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final void onDramaPlayed(Drama preloadedDrama, int recommendedSize) {
        PlayView view = this.view;
        if(null != view) {
            // The preloaded drama and the recommended count are passed through untouched, with no
            // null or range check here.
            PlayDramaTask playDramaTask = new PlayDramaTask(this, view, preloadedDrama, recommendedSize);
            ThreadPools.mediumExecutor.execute(playDramaTask);
        }
    }
    @Override
    public final void favoriteDrama(Drama drama) {
        PlayView view = this.view;
        if(null != view) {
            DramaStateTask favoriteDramaTask = new DramaStateTask(this, view, drama, 8);
            ThreadPools.mediumExecutor.execute(favoriteDramaTask);
        }
    }
    @Override
    public final void unfavoriteDrama(Drama drama) {
        PlayView view = this.view;
        if(null != view) {
            A_2 favoriteDramaTask = new A_2(this, view, drama, 6);
            ThreadPools.mediumExecutor.execute(favoriteDramaTask);
        }
    }

    @Override
    public final void shareDrama(Drama drama) {
        PlayView view = this.view;
        if(null != view) {
            DramaActionTask shareDramaTask = new DramaActionTask(this, view, drama, 6);
            ThreadPools.mediumExecutor.execute(shareDramaTask);
        }
    }
    @Override
    public final void playEpisode(int episodeIndex, String jowoVid) {
        PlayView view = this.view;
        if(null != view) {
            // The argument order differs from the other tasks: the video id comes before the
            // episode index, and the view is passed last.
            C_2 playDramaEpisodeTask = new C_2(this, jowoVid, episodeIndex, view);
            ThreadPools.mediumExecutor.execute(playDramaEpisodeTask);
        }
    }

    @Override
    public final void loadBlockDramas() {
        PlayView view = this.view;
        if(null != view) {
            // Unlike the other actions, this one skips the executor; the SDK is given a callback
            // that holds both the presenter and the view.
            JOWOSdk.fetchBlockDrama(new LoadBlockDramasCallback(this, view));
        }
    }
}
