package app.dispatch6;

import android.content.Context;
import android.media.AudioManager;
import android.os.ConditionVariable;

import api.error.ApiException;

import app.ads4.IdCallback;
import app.ads4.PurchaseListener;
import app.util3.AppUtils;

import com.facebook.internal.u_2;

import purchase.AdRequest2;

/**
 * A step handed to a thread or executor; kind picks the step and each kind casts both arguments to
 * its own types. 5: the advertising ids reach their callback; 6 and 7: a purchase request's
 * response or error reaches its listener; 8: the audio service is fetched for a thread with its
 * own looper, kept in AppUtils.audioManager, and the waiting caller's condition is opened.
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
                AppUtils.audioManager = (AudioManager) ((Context) arg1).getSystemService("audio");
                ((ConditionVariable) arg2).open();
                break;
            default:
                break;
        }
    }
}
