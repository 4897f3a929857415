/*
 * Loads or toggles the signed-in user's reaction to the current title on a background thread, then
 * updates the heart label, tag and colour on the UI thread. The reaction key is derived from the
 * record id.
 */
package com.milaria;

import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public final class NativeReaction {
    /**
     * Accepts only ids of the form "lf" + 32 lowercase hex + "-self" and rewrites the hex in
     * 8-4-4-4-12 groups, e.g. "lf0123456789abcdef0123456789abcdef-self" gives
     * "01234567-89ab-cdef-0123-456789abcdef"; anything else yields "".
     */
    private static String id(NativePlayer player) {
        String raw = player.record == null ? "" :
                player.record.optString("id");
        if (!raw.matches("lf[a-f0-9]{32}-self")) return "";
        String hex = raw.substring(2, 34);
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) +
                "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) +
                "-" + hex.substring(20);
    }

    /**
     * With store false it only reads the reaction; with store true it sends the opposite of the
     * liked state in the heart's tag, so a missing tag sends liked true. The heart stays disabled
     * until a response or failure. A 401 shows a sign-in toast, and other non-200 replies leave
     * the label unchanged.
     */
    public static void load(NativePlayer player, TextView heart,
                     boolean store) {
        String title = id(player);
        if (title.isEmpty()) return;
        String cookie = NativeNetwork.cookie();
        heart.setEnabled(false);
        new Thread(() -> {
            try {
                JSONObject body = store ? new JSONObject().put("liked",
                        !Boolean.TRUE.equals(heart.getTag())) : null;
                JSONObject data = NativeNetwork.request("/api/reactions/" +
                        title, body, cookie);
                player.runOnUiThread(() -> {
                    if (player.isFinishing()) return;
                    heart.setEnabled(true);
                    if (data.optInt("_status") == 401) {
                        Toast.makeText(player,
                                "Entre na sua conta para reagir.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (data.optInt("_status") != 200) return;
                    boolean liked = data.optBoolean("liked");
                    heart.setTag(liked);
                    heart.setText((liked ? "♥" : "♡") + " Amei • " +
                            data.optInt("count"));
                    heart.setTextColor(liked ? 0xFFFF8BB3 : 0xFFD9CFE8);
                });
            } catch (Throwable ignored) {
                player.runOnUiThread(() -> {
                    heart.setEnabled(true);
                    if (store) Toast.makeText(player,
                            "Não foi possível salvar a reação. Tente novamente.",
                            Toast.LENGTH_SHORT).show();
                });
            }
        }, "LumensReaction").start();
    }
}
