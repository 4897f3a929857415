/*
 * Backs the feedback screen: it reaches its view through target, cast both to
 * PermissionResultCallback and to BaseFeedbackActivity, and does nothing when there is none.
 * Drafts are kept in the private "feedback_draft" preferences, the type list is a fixed set of six
 * topics whose requested ids are turned into list indices, and sending runs a SendFeedbackTask on
 * the low-priority pool and then logs a drama_feedback event. reset cancels a running send.
 */
package com.welvelix.feedback.ui.presenter;

import ag.EventParams;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.media3.exoplayer.source.t_2;

import app.callbacks2.CallbackHost;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity;
import com.zenvovia.application.MainApplication;

import app.util.DeviceUtils;
import app.util.TextHelper;

import app.consent.UmpConsentHandler;

import app.feedback.SendFeedbackTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.DebugComponent;

import app.analytics.EventTracker;

import app.common2.MultiHandler;

import app.core3.AppLogger;
import app.core3.ThreadPools;

import you.drama.shorts.R;

public class FeedbackPresenter extends CallbackHost implements PermissionCallback {
    public static final AppLogger LOGGER = new AppLogger("FeedbackPresenter");
    /**
     * Passed to the send task as its view, and told directly that sending finished when there is
     * no content to send.
     */
    public final MultiHandler view = new MultiHandler(this);
    public SendFeedbackTask sendTask;

    @Override
    public final void reset() {
        // sendTask is set to null, so a second reset does nothing.
        if (sendTask != null) {
            sendTask.view = null;
            sendTask.cancel(true);
            sendTask = null;
        }
    }

    public final void saveDraft(String content, String contact) {
        PermissionResultCallback view = (PermissionResultCallback) target;
        if (view != null) {
            Context context = (BaseFeedbackActivity) view;
            // Content and contact are written in two separate edits of the same file; each apply()
            // commits to memory at once and writes to disk in the background.
            SharedPreferences contentPreferences = context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor contentEditor = contentPreferences == null ? null : contentPreferences.edit();
            if (contentEditor != null) {
                contentEditor.putString("content", content);
                contentEditor.apply();
            }
            SharedPreferences contactPreferences = context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor contactEditor = contactPreferences == null ? null : contactPreferences.edit();
            if (contactEditor != null) {
                contactEditor.putString("contact_method", contact);
                contactEditor.apply();
            }
        }
    }

    /**
     * Returns null without a view; otherwise a Pair whose members are null for keys never saved.
     */
    public final Pair<String, String> restoreDraft() {
        PermissionResultCallback view = (PermissionResultCallback) target;
        if (view != null) {
            Context context = (BaseFeedbackActivity) view;
            SharedPreferences contentPreferences = context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            String content = contentPreferences == null ? null : contentPreferences.getString("content", null);
            SharedPreferences contactPreferences = context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            String contactMethod = contactPreferences == null ? null : contactPreferences.getString("contact_method", null);
            return new Pair<>(content, contactMethod);
        } else {
            return null;
        }
    }

    public final void loadFeedbackTypes(String[] typeIds) {
        PermissionResultCallback view = (PermissionResultCallback) target;
        if (view != null) {
            BaseFeedbackActivity context = (BaseFeedbackActivity) view;
            EventParams callbacks = (EventParams) UmpConsentHandler.getInstance(context).viewVisibilityTracker;
            ArrayList<FeedbackTopicInfo> topicInfos;
            // Without the tracker no list is built and no callback reaches the view at all.
            if (callbacks == null) {
                topicInfos = null;
            } else {
                Context appContext = (MainApplication) ((DebugComponent) callbacks.component).application;
                topicInfos = new ArrayList<>();
                topicInfos.add(new FeedbackTopicInfo("video_not_play", appContext.getString(R.string.video_not_play)));
                topicInfos.add(new FeedbackTopicInfo("subtitle_issue", appContext.getString(R.string.subtitle_issues)));
                topicInfos.add(new FeedbackTopicInfo("dubbing_issue", appContext.getString(R.string.dubbing_issues)));
                topicInfos.add(new FeedbackTopicInfo("video_quality_issue", appContext.getString(R.string.video_quality_issue)));
                topicInfos.add(new FeedbackTopicInfo("crash", appContext.getString(R.string.text_issue_type_crash)));
                topicInfos.add(new FeedbackTopicInfo("Other", appContext.getString(R.string.other)));
            }
            if (topicInfos != null && !topicInfos.isEmpty()) {
                int[] adapterTypeIds = null;
                // adapterTypeIds[j] holds the index of the topic matching typeIds[j], compared
                // without case; for typeIds {"CRASH","other"} it becomes {4,5}.
                if (typeIds != null && typeIds.length > 0) {
                    adapterTypeIds = new int[typeIds.length];
                    int size = topicInfos.size();
                    for (int i = 0; i < size; i++) {
                        FeedbackTopicInfo info = topicInfos.get(i);
                        // The break stops at the first matching requested id, so with duplicates
                        // such as {"crash","crash"} only the first slot is set and the result is
                        // {4,0}; an id matching no topic also keeps the default 0.
                        for (int j = 0; j < typeIds.length; j++) {
                            if (info.topicId.equalsIgnoreCase(typeIds[j])) {
                                adapterTypeIds[j] = i;
                                break;
                            }
                        }
                    }
                }
                view.onPermissionsResult(topicInfos, adapterTypeIds);
            }
        }
    }

    public final void sendFeedback(t_2 feedbackData) {
        PermissionResultCallback view = (PermissionResultCallback) target;
        if (view != null) {
            BaseFeedbackActivity activity = (BaseFeedbackActivity) view;
            // Without a network connection the user gets a toast, and neither the send nor the
            // analytics event happens.
            if (!DeviceUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.msg_network_error, Toast.LENGTH_LONG).show();
                return;
            }
            MultiHandler viewAsController = this.view;
            String content = (String) feedbackData.d;
            // Empty content skips the task and reports success straight to the view.
            if (!TextUtils.isEmpty(content)) {
                if ((Bundle) feedbackData.i != null) {
                    // Append the extra bundle as JSON to the content
                    Bundle extras = (Bundle) feedbackData.i;
                    JSONObject extrasJson = new JSONObject();
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        try {
                            // Every extra is stored as a string, with null values written as
                            // "null"; content "x" with drama_id 12 becomes "x\n extra:
                            // {"drama_id":"12"}".
                            extrasJson.put(key, value == null ? "null" : value.toString());
                        } catch (JSONException e) {
                            TextHelper.LOG.error(null, e);
                        }
                    }
                    feedbackData.d = content + "\n extra: " + extrasJson.toString();
                }
                // The task is stored so reset can cancel it, and its view is set before it is
                // started.
                sendTask = new SendFeedbackTask(activity, feedbackData);
                sendTask.view = viewAsController;
                sendTask.executeOnExecutor(ThreadPools.lowExecutor);
            } else {
                LOGGER.info("feedbackData.content is null, don't send to freshdesk");
                viewAsController.onFeedbackSent(true);
            }
            Object platformHandle = ((EventParams) UmpConsentHandler.getInstance(activity).viewVisibilityTracker).component;
            Bundle infoData = (Bundle) feedbackData.i;
            String[] topicIds = (String[]) feedbackData.c;
            // The analytics event is logged after either branch, but only when extras exist and at
            // least one topic id was given; only the first topic is recorded, together with the
            // rating from b_4.
            if (infoData != null) {
                int num = topicIds.length;
                if (num != 0) {
                    EventTracker tracker = EventTracker.getInstance();
                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("drama_id", infoData.getString("drama_id"));
                    infoMap.put("ep_number", infoData.getString("ep_number"));
                    infoMap.put("rate", String.valueOf(feedbackData.b_4));
                    infoMap.put("feedback_topic", topicIds[0]);
                    tracker.trackEvent("drama_feedback", infoMap);
                }
            }
        }
    }
}
