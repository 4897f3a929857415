/*
 * Handles the result of a first drama lookup. A result with code 0 goes to the wrapped callback on
 * the main thread. Any other result, including null, triggers a POST to the getVideoDramaInfo
 * endpoint, and DramaPlayCallback parses that response and reports to the same callback. vid and
 * dramaNum pass unchanged into the request body and into DramaPlayCallback.
 */
package app.dispatch4;

import android.os.Looper;

import app.core3.AppContextHolder;
import app.drama.network.ApiCall;
import app.drama.network.PostRequest;

import dispatch.StateUpdateRunnable;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;

public final class DramaInfoCallback implements Callback {
    public final DramaRepository repository;
    public final Callback callback;
    public final int vid;
    public final int dramaNum;

    public DramaInfoCallback(final DramaRepository repository, final Callback callback, final int vid, final int dramaNum) {
        this.repository = repository;
        this.callback = callback;
        this.vid = vid;
        this.dramaNum = dramaNum;
    }

    @Override
    public final void result(final Result result) {
        // A null result counts as a failure and falls through to the network request instead of
        // being delivered.
        if (result != null && result.getCode() == 0) {
            // Deliver the successful result on the main thread.
            StateUpdateRunnable task = new StateUpdateRunnable(21, this.callback, result);
            // On the main thread the task runs inline; posting it would only delay it to a later
            // pass of the loop.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
                return;
            }
            AppContextHolder.handler.post(task);
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", this.vid);
            // Episode numbers of zero or below are sent as 1, so dramaNum 0 or -3 both request
            // episode 1.
            if (this.dramaNum > 0) {
                jsonObject.put("dramaNum", this.dramaNum);
            } else {
                jsonObject.put("dramaNum", 1);
            }
        } catch (JSONException ex) {
        }
        SharedHelpers.getInstance().getClass();
        String _getApiHost = SharedHelpers.getApiHost();
        StringBuilder sb = new StringBuilder(_getApiHost);
        sb.append("SdkVideoCenter/getVideoDramaInfo");
        // DramaPlayCallback takes dramaNum before vid, the reverse of this class's constructor
        // order.
        new ApiCall(new PostRequest(sb.toString(), jsonObject.toString(), MediaType.get("application/json; charset=utf-8"))).enqueue(new DramaPlayCallback(this.repository, this.callback, this.dramaNum, this.vid));
    }
}
