/*
 * Acts as an invisible stop between a tapped push notification and the screen it should open. It
 * tracks an open event when the extras carry a push_id. It then reads action_type and builds an
 * intent for one of four types: message, open_drama, open_for_you or open_home. It starts that
 * intent when one was built, then finishes at once with no transition animation. An unknown type,
 * missing data_content or unparsable JSON leaves the intent null, so nothing is started.
 */
package com.zenvovia.activities;

import app.analytics.EventTracker;

import app.core3.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import notification.PushActionHandler;

import np.SecurityChecker;

import org.json.JSONException;
import org.json.JSONObject;

import app.push2.PushManager;

public class PushEmptyActivity extends FragmentActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is tracked or started.
        if (bundle == null) {
            return;
        }

        String pushId = bundle.getString("push_id");
        // The open event is tracked only when push_id is present. Routing below continues either
        // way.
        if (pushId != null) {
            AppLogger pushLogger = PushManager.logger;
            pushLogger.debug("==> track push notification open action, pushId: " + pushId);
            EventTracker tracker = EventTracker.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("push_id", pushId);
            tracker.trackEvent("push_custom_open", params);
        }

        // Only the handler's context and its class logger are used below.
        PushActionHandler handler = new PushActionHandler(this);
        String actionType = bundle.getString("action_type");
        AppLogger logger = PushActionHandler.logger;
        Context context = handler.context;
        Intent intent = null;
        // The data_content JSON must contain a "message" object. A missing or empty url opens
        // LandingActivity and forwards push_raw_data when present; any other url opens as
        // ACTION_VIEW. For example, {"message":{"url":""}} goes to LandingActivity.
        if ("message".equals(actionType))
        {
            try
            {
                String dataContent = bundle.getString("data_content");
                if (dataContent != null)
                {
                    logger.debug("Handle custom_action_type_message push open");
                    JSONObject messageObj = new JSONObject(dataContent).optJSONObject("message");
                    if (messageObj == null)
                    {
                        logger.error("Failed to get messageObj from data: " + dataContent, null);
                    } else
                    {
                        String url = messageObj.optString("url");
                        Intent messageIntent;
                        if (TextUtils.isEmpty(url))
                        {
                            messageIntent = new Intent(context, LandingActivity.class);
                            Bundle rawData = bundle.getBundle("push_raw_data");
                            if (rawData != null)
                            {
                                messageIntent.putExtra("push_raw_data", rawData);
                            }
                        } else
                        {
                            messageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent = messageIntent;
                    }
                }
            } catch (Exception e)
            {
                // Any failure here, JSON parsing included, leaves intent null, so nothing is
                // started.
                logger.error("Failed to hand custom action: message", e);
            }
        } else if ("open_drama".equals(actionType))
        {
            String dataContent = bundle.getString("data_content");
            if (dataContent != null)
            {
                try
                {
                    // optString returns "" for a missing drama_id, which the isEmpty check then
                    // rejects. {"drama_id":"123"} opens LandingActivity carrying "123" as a string
                    // extra.
                    String dramaId = new JSONObject(dataContent).optString("drama_id");
                    if (!dramaId.isEmpty())
                    {
                        Intent dramaIntent = new Intent(context, LandingActivity.class);
                        dramaIntent.putExtra("start_from", "from_notification_continue_watch");
                        dramaIntent.putExtra("drama_id_from_notification", dramaId);
                        // Combining CLEAR_TASK with NEW_TASK clears the existing task, so
                        // LandingActivity becomes its root.
                        dramaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent = dramaIntent;
                    }
                } catch (JSONException e)
                {
                    logger.error(null, e);
                }
            }
        } else if ("open_for_you".equals(actionType))
        {
            // The for_you and home cases differ only in their start_from value.
            intent = new Intent(context, LandingActivity.class);
            intent.putExtra("start_from", "from_notification_for_you");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if ("open_home".equals(actionType))
        {
            intent = new Intent(context, LandingActivity.class);
            intent.putExtra("start_from", "from_notification_hot");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (intent != null) {
            startActivity(intent);
        }

        // The activity finishes on every path that got past the extras check.
        // overridePendingTransition(0, 0) suppresses the closing animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
