/*
 * Fetches a title's JSON, then posts this same instance to the main looper, where the second run
 * hands the result to the player; the ui flag picks which half runs, and any failure goes to
 * NativeSafe.report.
 */
package com.milaria;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class PlayerLoad implements Runnable {
    /**
     * Weak so a pending load does not keep a closed player alive; populate is skipped once the
     * player is gone.
     */
    private WeakReference player;
    private String title;
    private JSONObject result;
    private boolean ui;

    public PlayerLoad(final NativePlayer player) {
        this.player = new WeakReference(player);
        this.title = player.getIntent().getStringExtra("title_id");
    }

    @Override
    public void run() {
        try {
            if (ui) {
                final NativePlayer active = (NativePlayer) player.get();
                if (active != null) active.populate(result);
            } else {
                NativeHttp.get("/api/trial", true);
                result = NativeHttp.get("/api/native/title/".concat(title), false);
                ui = true;
                // Second pass runs on the main thread to hand the result to the player.
                new Handler(Looper.getMainLooper()).post(this);
            }
        } catch (Throwable failure) {
            NativeSafe.report(failure);
        }
    }
}
