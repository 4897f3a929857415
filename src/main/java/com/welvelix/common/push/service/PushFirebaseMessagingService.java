/*
 * Receives Firebase tokens and messages and hands them to the app's push code. A non-empty new
 * token is passed to PushManager.syncToken. A message without a notification payload is handled as
 * a data push. A refresh_remote_config action with a newer version refreshes remote config and
 * stops there. Any other data push goes to GraphRequestHelper, and a receive event is tracked. A
 * notification message only produces receive and skip events. Both paths hold the PushRouter
 * singleton's monitor while they check PushManager.instance.
 */
package com.welvelix.common.push.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.analytics.EventTracker;

import app.core3.AppLogger;

import app.dispatch4.GraphRequestHelper;

import app.push2.PushManager;
import app.push2.PushRouter;

import app.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFirebaseMessagingService extends FirebaseMessagingService {

    public static final AppLogger LOGGER = new AppLogger("PushFirebaseMessagingService");

    @Override
    public final void onNewToken(String token) {
        LOGGER.debug("==> onNewToken");
        // Null or empty tokens are dropped before PushManager is touched.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushManager.getInstance(this).syncToken(token);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        LOGGER.debug("==> onMessageReceived");
        // A null notification means a data-only message, whose whole payload sits in the string
        // map.
        if (remoteMessage.getNotification() == null) {
            String pushId = remoteMessage.getData().get("push_id");
            String time = remoteMessage.getData().get("time");
            String data = remoteMessage.getData().get("data");

            // The messageType part of this log always prints the null notification in this branch.
            LOGGER.debug("getData: " + remoteMessage.getData() + ", messageType: " + remoteMessage.getNotification());

            JSONObject dataJson = null;
            // A missing data key leaves dataJson null and handling goes on. Malformed JSON drops
            // the whole push, including the router step below.
            if (data != null) {
                try {
                    dataJson = new JSONObject(data);
                } catch (JSONException e) {
                    LOGGER.error("PushFCM : Ignoring push because of JSON exception while processing: " + data, e);
                    return;
                }
            }
            if (dataJson != null) {
                String action = dataJson.optString("action");
                if ("refresh_remote_config".equals(action)) {
                    // force defaults to false when the key is absent or not a boolean.
                    boolean forceRefresh = dataJson.optBoolean("force", false);
                    String latestVersionId = dataJson.optString("latest_version");
                    String savedVersionId = RemoteConfig.getInstance().getVersionId();
                    // optString gives "" for a missing latest_version, so any saved version then
                    // counts as outdated. Example: saved "v3", latest "v4" refreshes and returns;
                    // equal values log and fall through to normal push handling.
                    if (savedVersionId == null || !savedVersionId.equals(latestVersionId)) {
                        RemoteConfig.getInstance().refreshFromServer(forceRefresh);
                        LOGGER.debug("Refresh remote config action handled");
                        return;
                    } else {
                        RemoteConfig.LOG.debug("refresh_remote_config. current version is latest, no need to refresh. " +
                                "latestVersion:" + latestVersionId);
                    }
                }
            }

            PushRouter pushRouter = PushRouter.getInstance(this);
            int priority = remoteMessage.getPriority();
            int originalPriority = remoteMessage.getOriginalPriority();
            boolean handled = false;
            // Locking on the router singleton serializes this block with the notification branch
            // and with other code that locks the same object.
            synchronized (pushRouter) {
                if (PushManager.instance == null) {
                    PushRouter.logger.error("PushManager is not initialized and skip handlePushData, please check the PushManger.init() config",
                            null);
                } else if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(time)) {
                    if (dataJson == null) {
                        // An empty object lets the optString and optJSONObject lookups below run
                        // when the message had no data key.
                        dataJson = new JSONObject();
                    }
                    // The action type is taken from custom_action_type, then action, then
                    // action_type. The first non-empty one wins, and "NONE" is used if all are
                    // empty. Example: {"action":"open"} gives "open".
                    String customActionType = dataJson.optString("custom_action_type");
                    if (TextUtils.isEmpty(customActionType)) {
                        customActionType = dataJson.optString("action");
                    }
                    if (TextUtils.isEmpty(customActionType)) {
                        customActionType = dataJson.optString("action_type");
                    }
                    String actionType = TextUtils.isEmpty(customActionType) ? "NONE" : customActionType;
                    PushManager.getInstance(pushRouter.context);
                    // The nested "data" object is passed on its own; it is null when absent or not
                    // an object. priority == 1 matches RemoteMessage.PRIORITY_HIGH, so only
                    // high-priority delivery sets the last flag.
                    GraphRequestHelper.onPushDataReceived(pushRouter.context, pushId, actionType,
                            dataJson.optJSONObject("data"), dataJson, priority == 1);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("push_type", "data");
                    params.put("push_id", pushId);
                    params.put("action_type", actionType);
                    params.put("priority", priority);
                    params.put("original_priority", originalPriority);
                    EventTracker.getInstance().sendEvent("push_custom_receive", params);
                    handled = true;
                }
            }
            if (handled) {
                LOGGER.debug("handlePushData success");
            } else {
                LOGGER.debug("handlePushData failure");
            }
        } else {
            PushRouter pushRouter = PushRouter.getInstance(this);
            Map<String, String> dataMap = remoteMessage.getData();
            int priority = remoteMessage.getPriority();
            int originalPriority = remoteMessage.getOriginalPriority();
            synchronized (pushRouter) {
                if (PushManager.instance == null) {
                    PushRouter.logger.error("PushManager is not initialized and skip this handlePushNotification, please check the PushManger.init() config",
                            null);
                } else {
                    // The fallbacks here test for null, not emptiness, so a key present with an
                    // empty value stops the chain at that key.
                    String actionType = dataMap.get("custom_action_type");
                    if (actionType == null) {
                        actionType = dataMap.get("action");
                    }
                    if (actionType == null) {
                        actionType = dataMap.get("action_type");
                    }
                    if (actionType != null) {
                        // The three action keys are removed from the map that getData returned
                        // once a type has been chosen.
                        dataMap.remove("custom_action_type");
                        dataMap.remove("action");
                        dataMap.remove("action_type");
                        PushManager.getInstance(pushRouter.context);
                        HashMap<String, Object> receiveParams = new HashMap<>();
                        receiveParams.put("push_type", "notification");
                        receiveParams.put("action_type", actionType);
                        receiveParams.put("priority", priority);
                        receiveParams.put("original_priority", originalPriority);
                        EventTracker.getInstance().sendEvent("push_custom_receive", receiveParams);
                        HashMap<String, Object> skipParams = new HashMap<>();
                        skipParams.put("common_key", actionType);
                        // push_receive_skip carries the chosen action type under common_key; a
                        // message with none of the three keys produces no events at all.
                        EventTracker.getInstance().sendEvent("push_receive_skip", skipParams);
                    }
                }
            }
            // This is logged on every notification message, even after events were sent.
            LOGGER.debug("handlePushNotification failure");
        }
    }
}
