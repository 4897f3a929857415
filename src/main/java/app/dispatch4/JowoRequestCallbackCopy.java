/*
 * Routes a string request's outcome. A successful body is cast to String and handed, with the type
 * code, request id and callback, to DramaRepository.parseDramaPage. A failure calls notifyFailure
 * and then gives the callback a Result with code 1002.
 */
package app.dispatch4;

import app.coroutines.dispatch.StringBuilderHelper;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import model.cache.AppUpdateManagerProvider;

public final class JowoRequestCallbackCopy extends StringResponseCallback {
    public final Callback callback;
    public final int requestId;
    public final int typeCode;

    public JowoRequestCallbackCopy(DramaRepository dramaRepository, Callback callback, int typeCode, int requestId) {
        this.callback = callback;
        this.typeCode = typeCode;
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(Object function6) {
        // A payload that is not a String throws ClassCastException here before parsing starts.
        String jsonData = (String) function6;
        DramaRepository.parseDramaPage(typeCode, requestId, jsonData, callback);
    }

    @Override
    public final void onFailure(Exception e) {
        AppUpdateManagerProvider.notifyFailure();
        // The Result text is built by StringBuilderHelper.appendMessage from the exception and the
        // prefix "request fail ".
        Result<Object> result = new Result<>(1002, StringBuilderHelper.appendMessage(e, new StringBuilder("request fail ")));
        callback.result(result);
    }
}
