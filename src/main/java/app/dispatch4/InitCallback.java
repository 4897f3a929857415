/*
 * Handles the SDK init response. On success it stores the token and userId both in the SdkManager
 * fields and in preferences under "ut" and "uid", then reports an InitResponse with code 0. A
 * non-success body reports the server's code and message, and a failure reports 1002.
 * SignInterceptor later reads the same token to build its Authorization and token headers.
 */
package app.dispatch4;

import app.coroutines.dispatch.StringBuilderHelper;

import ads.helpers.StringUtils;

import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.sdk.Result;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitCallback extends StringResponseCallback {

    public final callbacks.InitCallback callback;

    public InitCallback(callbacks.InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object httpResult) {

        String dataStr = (String) httpResult;
        if (AppUpdateManagerProvider.isSuccess(dataStr)) {
            try {
                JSONObject object = new JSONObject(dataStr);
                JSONObject data = object.getJSONObject("data");
                // optString gives an empty string for a missing token or userId, so an empty value
                // is stored rather than null.
                String token = data.optString("token");
                String userId = data.optString("userId");
                InitResponse result = new InitResponse();
                result.setUserId(userId);

                // SignInterceptor reads the in-memory field first; the "ut" preference is what it
                // falls back to when that field is null.
                SdkManager.getInstance().token = token;
                PrefsUtils.getInstance().putString2("ut", token);
                SdkManager.getInstance().userId = userId;
                PrefsUtils.getInstance().putString2("uid", userId);

                Result<InitResponse> result1 = new Result<>(0, "OK", result);
                callback.result(result1);
            } catch (JSONException e) {
                // Unlike the other JSON failure paths, this message carries the raw body instead
                // of the exception text.
                Result result2 = new Result(1002, StringUtils.concat("request fail ", dataStr));
                callback.result(result2);
            }
        } else {
            try {
                JSONObject object = new JSONObject(dataStr);
                String message = object.optString("message", "");
                int code = object.optInt("code", 0);
                Result result3 = new Result(code, message);
                callback.result(result3);
            } catch (JSONException e) {
                Result result4 = new Result(1002, "request fail " + e.getMessage());
                callback.result(result4);
            }
        }
    }

    @Override
    public void onFailure(Exception paramException) {

            // This is the same failure handling as the other string callbacks: record the error,
            // then report 1002.
            AppUpdateManagerProvider.onRequestError();
            Result result = new Result(1002, StringBuilderHelper.appendMessage(paramException, new StringBuilder("request fail ")));
            callback.result(result);

    }
}
