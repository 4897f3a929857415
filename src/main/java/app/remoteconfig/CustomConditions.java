/*
 * Keeps string key/value custom signals in sync with the remote config client, and skips the call
 * when nothing changed. Updates that arrive before the client is ready are queued in
 * pendingUpdates under pendingLock; flushPendingUpdates later merges them into one call.
 * applyCustomConditions compares an update with the last successfully sent values, which are saved
 * as JSON in PREFS. It sends a changed set through client.setCustomSignals, and after success
 * merges the update into the saved values, where a null value deletes its key. configClient is
 * dereferenced whenever a changed update is sent.
 */
package app.remoteconfig;



import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import app.holder2.ExtractorTypeId;

import configmanager.RemoteConfigParams;

import app.util.SharedMapHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsStore;

import frc.RealtimeClient;

import signals.SignalsBuilder;

/**
 * FRC Custom Conditions 同步管理器
 */
public abstract class CustomConditions {

    public static final AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    /**
     * Holds, under custom_conditions, the JSON of the last values sent successfully; this is the
     * baseline for change detection.
     */
    public static final PrefsStore PREFS = new PrefsStore("frc_custom_conditions");

	public static RealtimeClient configClient;
	
    public static RemoteConfigParams codec;
	
    public static java.util.concurrent.Executor activator;

    /**
     * FRC 未就緒時的待更新快取
     */
    public static final ArrayList pendingUpdates = new ArrayList();

    public static final Object pendingLock = new Object();
    public static boolean hasPendingUpdate = false;

     /**
     * 讀取並清除待更新標記
*/
    public static boolean consumePendingFlag() {
        synchronized (pendingLock) {
            boolean had = hasPendingUpdate;
            hasPendingUpdate = false;
            return had;
        }
    }

    /**
     * Flush 待更新的 Custom Conditions
     *
     * 將快取的所有更新請求合併為一次呼叫送出
*/
    public static boolean flushPendingUpdates() {
        ArrayList<GroupClickListener> toFlush;
        synchronized (pendingLock) {
            if (pendingUpdates.isEmpty()) return false;
            // Only the copy and clear happen inside the lock; merging and sending run outside it,
            // so updates queued meanwhile wait for the next flush.
            toFlush = new ArrayList<>(pendingUpdates);
            pendingUpdates.clear();
        }
        LOG.debug("Flush pending updateCustomConditions, count: "
                + toFlush.size());
        // Later entries overwrite earlier ones and nulls are kept: {a=1} then {a=2, b=null} merge
        // into {a=2, b=null}.
        HashMap aMap = new HashMap();
        for (GroupClickListener conditions : toFlush) {
            aMap.putAll(conditions.values);
        }
        GroupClickListener merged =
            new GroupClickListener(aMap);
        // Sends without a readiness check, and returns true as soon as the send starts, not when
        // it succeeds.
        applyCustomConditions(configClient, merged)
            .addOnCompleteListener(
                new ExtractorTypeId(3));
        return true;
    }

    /** 從偏好設定讀取已保存的 Custom Conditions */
    public static HashMap loadCustomConditions() {
        // A missing preference gives {} and so an empty map, and optString reads every value as a
        // string. Invalid saved JSON is logged and yields an empty map, so any non-null value in
        // the next update counts as changed.
        String json = PREFS.getString(
                AppContextHolder.application,
                "custom_conditions",
                "{}");
        HashMap map = new HashMap();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator keys = obj.keys();
            while (keys.hasNext()) {
                String k = (String) keys.next();
                map.put(k, obj.optString(k));
            }
        } catch (JSONException e) {
            LOG.error(null, e);
        }
        return map;
    }

    /** 與已保存的值對比，有變化時設置 Custom Signals */
    public static Task applyCustomConditions(
            RealtimeClient client, GroupClickListener conditions) {
        HashMap last = loadCustomConditions();
        Map data = conditions.values;

        Iterator it = data.entrySet().iterator();
        boolean changed = false;
        // A null value is a change only if its key is saved; a non-null value is a change if it
        // differs from the saved one or is absent. Saved {a=1}: {a=1, b=null} is unchanged, {a=2}
        // is changed.
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (v == null) {
                changed = changed || last.containsKey(k);
            } else {
                changed = changed || !v.equals(last.get(k));
            }
        }

        if (!changed) {
            LOG.debug("Custom conditions unchanged, skip setCustomSignals. ");
            // Returns an already completed task with false, so listeners still fire but the client
            // is not called.
            return Tasks.forResult(false);
        }

        SignalsBuilder builder =
                new SignalsBuilder();
        // Every entry is sent, including unchanged ones and nulls, not only the changed keys.
        builder.values = new HashMap();
        for (Map.Entry entry :
                (Set<Map.Entry>) data.entrySet()) {
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            builder.values.put(k, v);
        }
        SharedMapHolder signals = new SharedMapHolder(builder);
        return Tasks.call(client.executor, () -> {
                    client.setCustomSignals(signals.map);
                    return null;
                })
                .continueWith(task -> {
                    if (task.isSuccessful()) {
                        // merge into the stored set; a null value removes its key
                        HashMap stored = loadCustomConditions();
                        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                            if (entry.getValue() == null) {
                                stored.remove(entry.getKey());
                            } else {
                                stored.put(entry.getKey(), entry.getValue());
                            }
                        }
                        PREFS.putString(AppContextHolder.application, "custom_conditions", new JSONObject(stored).toString());
                        return true;
                    }
                    if (task.getException() != null) {
                        // Rethrowing makes the returned task fail with the client's exception;
                        // false is left for a cancelled call.
                        throw task.getException();
                    }
                    return false;
                });
    }

    /**
     * 更新 Custom Conditions；FRC 未就緒時先快取
     */
    public static void updateCustomConditions(GroupClickListener conditions) {
        LOG.debug(
                "==> updateCustomConditions, customConditions: "
                        + conditions);

        // The readiness test and the enqueue share pendingLock with the flush's copy-and-clear;
        // once activator is set and the manager is ready, updates bypass the queue.
        synchronized (pendingLock) {
            if (activator == null
                    || !RemoteConfigManager.isReady()) {
                LOG.debug(
                        "Frc is not ready, cache updateCustomConditions. ");
                pendingUpdates.add(conditions);
                return;
            }
        }
        // Applied outside the lock, so the client call never holds pendingLock.
        applyCustomConditions(configClient, conditions)
                .addOnCompleteListener(
                        new ExtractorTypeId(1));
    }

    public static void logEvent(String eventName, String payload) {

        // Any name other than the empty string, including null, goes to updateCustomConditions;
        // only an empty name logs the payload, asynchronously on ThreadPools.mediumExecutor.
        if (!"".equals(eventName)) {
            HashMap m = new HashMap();
            m.put(
                    "",
                    String.valueOf(false));
            m.put("", null);
            updateCustomConditions(new GroupClickListener(m));
        } else {
            ThreadPools.mediumExecutor.execute(() -> LOG.debug("logEvent, payload: " + payload));
        }
    }
}
