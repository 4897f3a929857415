/*
 * Handles the result of a drama-info lookup. A success is passed to the wrapped callback on the
 * main thread. A null or non-zero result instead starts a POST to getVideoDramaInfo, whose answer
 * goes to DramaInfoHandler with the same repository, callback, vid and episode number.
 */
package app.drama.network;

import android.os.Looper;

import dispatch.StateUpdateRunnable;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import org.json.JSONException;
import org.json.JSONObject;

import v40.b0_2;
import v40.c0_2;

/**
 * 剧目信息加载失败的回退回调
 */
@SuppressWarnings("rawtypes")
public final class DramaInfoFallbackCallback implements Callback {
    public final Callback callback;
    public final DramaRepository repository;
    public final int vid;
    public final int dramaNum;

    public DramaInfoFallbackCallback(DramaRepository repository, Callback callback, int vid, int dramaNum) {
        this.repository = repository;
        this.callback = callback;
        this.vid = vid;
        this.dramaNum = dramaNum;
    }

    @Override
    public final void result(Result result) {
        // A null result counts as a failure just like any non-zero code, so the server is asked
        // instead.
        if (result == null || result.getCode() != 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("vid", vid);
                // Episode numbers of zero or below are sent as 1, so dramaNum 0 posts
                // "dramaNum":1.
                if (dramaNum > 0) {
                    jsonObject.put("dramaNum", dramaNum);
                } else {
                    jsonObject.put("dramaNum", 1);
                }
            } catch (JSONException ignored) {
            }
            String url = ApiUrls.getInstance().getBaseUrl() + "SdkVideoCenter/getVideoDramaInfo";
            c0_2 mediaType = b0_2.b("application/json; charset=utf-8");
            String content = jsonObject.toString();
            PostRequest postRequest = new PostRequest(url, content, mediaType);
            ApiCall apiCall = new ApiCall(postRequest);
            apiCall.enqueue(new DramaInfoHandler(repository, callback, dramaNum, vid));
            return;
        }

        // 获取成功，在主线程回调给上层
        StateUpdateRunnable runnable = new StateUpdateRunnable(25, callback, result);
        // On the main thread the callback runs at once; on any other thread it is posted to the
        // main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        ThreadUtils.mainHandler.post(runnable);
    }
}
