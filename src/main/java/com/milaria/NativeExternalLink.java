package com.milaria;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class NativeExternalLink {
    private static final String PREFERENCES = "lumens_app_link_v1";
    /**
     * Weak references so bound views are not kept alive; dead entries are pruned in bind and after
     * each fetch.
     */
    private static final ArrayList<WeakReference<View>> rows = new ArrayList();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService network = Executors.newSingleThreadExecutor();
    /**
     * Replaced only by a server reply that passes validation.
     */
    private static JSONObject config;
    /**
     * elapsedRealtime when the last fetch started; 0 means no fetch yet.
     */
    private static long checked = 0;
    /**
     * True while a fetch is in flight, so only one runs at a time.
     */
    private static boolean busy = false;

    private static JSONObject get(Context context) {
        if (config != null) return config;
        try {
            String saved = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("config", "");
            // A corrupt saved value is ignored and the default is used.
            if (!saved.isEmpty()) config = new JSONObject(saved);
        } catch (Throwable ignored) {}
        if (config == null) try {
            config = new JSONObject()
                .put("enabled", true)
                .put("label", "Telegram")
                .put("url", "https://community.example/invite");
        } catch (Throwable ignored) {}
        return config;
    }

    /**
     * Depth-first search returning the first TextView, including the view itself.
     */
    private static TextView label(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = label(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void apply(View view) {
        try {
            JSONObject current = get(view.getContext());
            String url = current.optString("url", "");
            view.setVisibility(current.optBoolean("enabled") && url.startsWith("https://") ? View.VISIBLE : View.GONE);
            TextView text = label(view);
            if (text != null) text.setText(current.optString("label", "Telegram"));
            // Reads the config again at tap time so a refresh after binding takes effect. A
            // failure to launch, for example with no app to handle the link, shows a toast.
            view.setOnClickListener(target -> {
                try {
                    JSONObject destinationConfig = get(target.getContext());
                    String destination = destinationConfig.optString("url", "");
                    if (!destinationConfig.optBoolean("enabled") || !destination.startsWith("https://")) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    target.getContext().startActivity(intent);
                } catch (Throwable ignored) {
                    Toast.makeText(target.getContext(), "Não foi possível abrir o link neste aparelho.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Throwable ignored) {}
    }

    public static void bind(View view) {
        try {
            apply(view);
            // Prunes collected views before adding; binding the same view again adds another
            // entry.
            for (int i = rows.size() - 1; i >= 0; i--) if (rows.get(i).get() == null) rows.remove(i);
            rows.add(new WeakReference<>(view));
            refresh(view.getContext());
        } catch (Throwable ignored) {}
    }

    public static void refresh(Context context) {
        try {
            get(context);
            // Also called by NativeAudience on every resume. Because checked is set when a fetch
            // starts, even a failed fetch blocks retries for 60 seconds.
            if (busy || (checked != 0 && SystemClock.elapsedRealtime() - checked < 60000)) return;
            busy = true;
            checked = SystemClock.elapsedRealtime();
            // The application context keeps the background task from holding on to an activity.
            Context application = context.getApplicationContext();
            network.execute(() -> {
                JSONObject received = null;
                try {
                    JSONObject response = NativeNetwork.request("/api/audience/config", null, "");
                    JSONObject candidate = response.optJSONObject("external_link");
                    String url = candidate == null ? "" : candidate.optString("url", "");
                    // Requires status 200 and an external_link object with enabled, label and url.
                    // The url must be empty or https. An empty url is accepted, and apply then
                    // hides the rows.
                    if (response.optInt("_status") == 200 && candidate != null && candidate.has("enabled") && candidate.has("label") && candidate.has("url") && (url.isEmpty() || url.startsWith("https://"))) {
                        received = candidate;
                        try {
                            application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("config", received.toString()).apply();
                        } catch (Throwable ignored) {}
                    }
                } catch (Throwable ignored) {}
                JSONObject success = received;
                // The config and rows are updated on the main thread. busy is cleared even when
                // the fetch failed.
                main.post(() -> {
                    try {
                        if (success != null) {
                            config = success;
                            for (int i = rows.size() - 1; i >= 0; i--) {
                                View row = rows.get(i).get();
                                if (row == null) rows.remove(i);
                                else apply(row);
                            }
                        }
                    } catch (Throwable ignored) {}
                    busy = false;
                });
            });
        } catch (Throwable ignored) {
            // Clears busy if scheduling itself threw, so later refreshes are not blocked.
            busy = false;
        }
    }
}
