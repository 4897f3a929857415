package callbacks;

import android.util.Log;

import app.dispatch4.SdkManager;

import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import logging.LogConfig;

/**
 * Ends one JOWOSdk.init that went to the server: the reply's result marks the SDK initialized (or
 * not) and reaches the caller's callback through SdkManager.logInitResult; startTime is when init
 * began, so the log tells how long it took.
 */
public final class InitCallback implements Callback<InitResponse> {
    public final Callback<InitResponse> callback;
    public final long startTime;
    public final int kind;

    public InitCallback(Callback<InitResponse> callback, long startTime, int kind) {
        this.callback = callback;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void result(Result<InitResponse> result) {
        if (LogConfig.debug) {
            Log.d("JOWOSdk", "init cost: " + (System.currentTimeMillis() - startTime) + "ms");
        }
        SdkManager.logInitResult(callback, result);
    }
}
