package app.dispatch4;

import android.content.Context;

import org.json.JSONObject;

import app.push2.PushManager;
import app.push3.PushNotifier;

/**
 * Handles the custom data of a push that PushFirebaseMessagingService accepted: a "message" push
 * carries its title and content in data and is posted as a notification.
 */
public final class GraphRequestHelper {
    /** The kind a caller made this helper with. */
    public final int kind;

    public GraphRequestHelper(int kind) {
        this.kind = kind;
    }

    public static void onPushDataReceived(Context context, String pushId, String actionType, JSONObject data,
                                          JSONObject pushJson, boolean highPriority) {
        PushManager.logger.debug("==> onPushDataReceived, pushId: " + pushId + ", actionType: " + actionType
                + ", highPriority: " + highPriority);
        if (!PushNotifier.getInstance(context).showMessage(pushId, actionType, data)) {
            PushManager.logger.debug("Push not shown, actionType: " + actionType + ", json: " + pushJson);
        }
    }

    /** The cues with their duration, encoded as media3 writes subtitle samples. */
    @SuppressWarnings("unchecked")
    public static byte[] marshallBundles(java.util.List cues, long durationUs) {
        return new androidx.media3.extractor.text.CueEncoder().encode(cues, durationUs);
    }
}
