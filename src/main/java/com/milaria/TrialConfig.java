/*
 * Refreshes the stored trial sentence: refresh starts a worker thread only when the throttle
 * allows, and run fetches /api/config, saves the sentence built from trial_label as trial_copy in
 * lumens_profile, then posts an AccountRefresh to the account card if it is still held.
 */
package com.milaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.lang.ref.Reference;

import org.json.JSONObject;

public final class TrialConfig implements Runnable {
    private final Context context;
    /**
     * Milliseconds of the last started refresh, shared by every caller; starting at 0, the first
     * call passes the gate.
     */
    private static long last;

    private TrialConfig(final Context owner) {
        context = owner.getApplicationContext();
    }

    public static void refresh(final Context owner) {
        long now = System.currentTimeMillis();
        // Refresh at most once per minute.
        if (now - last < 60000L) return;
        last = now;
        new Thread(new TrialConfig(owner), "LumensTrialConfig").start();
    }

    @Override
    public void run() {
        try {
            JSONObject response = NativeNetwork.request("/api/config", null, "");
            // A non-200 reply leaves the previously stored sentence in place.
            if (response.optInt("_status") != 200) return;
            String label = response.optString("trial_label", "7 dias");
            String sentence = "Experimente por " + label + " gr\u00e1tis. Comece sem cadastro e crie sua conta quando quiser.";
            SharedPreferences.Editor editor = context.getSharedPreferences("lumens_profile", Context.MODE_PRIVATE).edit();
            editor.putString("trial_copy", sentence);
            editor.apply();
            Reference cardRef = AccountState.card;
            View card = cardRef == null ? null : (View) cardRef.get();
            if (card != null) card.post(new AccountRefresh(card));
        } catch (Throwable ignored) {
        }
    }
}
