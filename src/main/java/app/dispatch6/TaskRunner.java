package app.dispatch6;

import android.content.Context;
import android.media.AudioManager;
import android.os.ConditionVariable;

import ads5.PlayDataRefresher;
import ads6.AdPhaseListener;

import api.error.ApiException;

import app.ads4.IdCallback;
import app.ads4.PurchaseListener;
import app.common2.MultiHandler;
import app.content.model.ContentSummary;
import app.cytevel.dispatch.DispatchRunnable;
import app.player.SharedPlayerController;
import app.playback.session.SessionCallback;
import app.tasks2.ActionTask;
import app.util3.AppUtils;

import com.facebook.internal.u_2;

import java.util.List;
import java.util.concurrent.Callable;

import playback.PreloadResult;
import playback.PreloadSession;

import purchase.AdRequest2;

/**
 * A step handed to a thread or executor; kind picks the step and each kind casts both arguments to
 * its own types. 0: the audio sink listener hears that its track was released; 5: the advertising
 * ids reach their callback; 6 and 7: a purchase request's response or error reaches its listener;
 * 8: the audio service is fetched for a thread with its own looper, kept in AppUtils.audioManager,
 * and the waiting caller's condition is opened; 16: a callable runs, then its handler is released;
 * 19: the completion recommendation is loaded from the watch history (ActionTask's step);
 * 20, 23, 29: a loaded drama, the versions of the playing drama, or a For You episode reach their
 * presenter's view (the steps of app.cytevel.dispatch.DispatchRunnable); 27: refreshed play data
 * reaches its refresher; 28: a preloaded session is handed to the For You page.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public TaskRunner(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AdPhaseListener) arg1).onAudioTrackReleased((SessionCallback) arg2);
                break;
            case 5:
                ((IdCallback) arg1).onIdReady((u_2) arg2);
                break;
            case 6:
                ((PurchaseListener) arg1).onPurchase((AdRequest2) arg2);
                break;
            case 7:
                ((PurchaseListener) arg1).onError((ApiException) arg2);
                break;
            case 8:
                AppUtils.audioManager = (AudioManager) ((Context) arg1).getSystemService(Context.AUDIO_SERVICE);
                ((ConditionVariable) arg2).open();
                break;
            case 16:
                try {
                    ((Callable) arg1).call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    ((MultiHandler) arg2).release();
                }
                break;
            case 19:
                new ActionTask(29, arg1, arg2).run();
                break;
            case 20:
                // The task posts a list of exactly one drama.
                new DispatchRunnable(0, arg1, ((List) arg2).get(0)).run();
                break;
            case 23:
                new DispatchRunnable(3, arg1, arg2).run();
                break;
            case 27:
                ((PlayDataRefresher) arg1).onPlayDataRefreshed((ContentSummary) arg2);
                break;
            case 28: {
                // The session's player, if one was attached, goes over as the preload handle.
                PreloadSession session = (PreloadSession) arg2;
                SharedPlayerController controller = session.controller;
                PreloadResult.Handle handle = controller == null ? null : new PreloadResult.Handle(controller::release);
                new DispatchRunnable(8, arg1, new PreloadResult(handle, session.episodeData)).run();
                break;
            }
            case 29:
                new DispatchRunnable(9, arg1, arg2).run();
                break;
            default:
                break;
        }
    }
}
