/*
 * Holds one shared instance that passes itself to w_2.j.g.a when built, then relays the f and h
 * callbacks to every ForegroundListener in its list. A separate static check reports whether the
 * current process is foreground or visible, and it does not need the instance.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.w_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.core3.AppLogger;

public class AdsAppStateController implements c_2 {

    /**
     * Both callbacks run synchronously, on whichever thread calls f or h.
     */
    public interface ForegroundListener {
        void onAppBackground();

        void onAppForeground();
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;
    public static final AppLogger logger = new AppLogger("AdsAppStateController");

    /**
     * This is a raw list with no add or remove methods here, so callers change it directly. Each
     * element must be a ForegroundListener, or the cast in f and h throws.
     */
    public final ArrayList listeners = new ArrayList();

    private AdsAppStateController() {
        w_2.j.g.a(this);
    }

    /**
     * Uses double-checked locking; the volatile field lets the unlocked first read see a fully
     * built instance.
     */
    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    public static boolean isAppInForeground() {
        RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int myProcessImportance = runningAppProcessInfo.importance;
        // Only these two importance levels count, so any lower level, such as service or cached,
        // returns false.
        return myProcessImportance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || myProcessImportance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    @Override
    public final void f(@NonNull n_2 owner) {
        logger.debug("==> onResume");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ForegroundListener listener = (ForegroundListener) it.next();
            listener.onAppForeground();
        }
    }

    @Override
    public final void h(@NonNull n_2 owner) {
        logger.debug("==> onPause");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ForegroundListener listener = (ForegroundListener) it.next();
            listener.onAppBackground();
        }
    }
}
