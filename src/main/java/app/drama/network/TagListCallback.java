/*
 * Turns the raw tag-list reply into a Result for the SDK caller, as BlockListCallback does for
 * blocks. JSON parsing comes first, so malformed text or a missing data.list becomes code 1002
 * with the parser's message. A reply rejected by AppUpdateManagerProvider.isSuccess keeps its own
 * code and message. Otherwise every entry of data.list becomes a TagInfo built from tagId,
 * tagLanguage, tagName and typeId, and the list goes out under code 0. Transport failures call
 * AppUpdateManagerProvider.onRequestError before reporting 1002.
 */
package app.drama.network;

import app.coroutines.dispatch.StringBuilderHelper;
import app.dispatch4.StringResponseCallback;

import j.drama.play.jowosdk.entity.response.TagInfo;
import j.drama.play.jowosdk.entity.response.TagListResponse;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses the SDK's tag list (data.list of tagId, tagLanguage, tagName, typeId) and reports it to callback. */
public final class TagListCallback extends StringResponseCallback {
    public final Callback<TagListResponse> callback;

    public TagListCallback(Callback<TagListResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object httpResult) {
        String dataStr = (String) httpResult;
        try {
            JSONObject object = new JSONObject(dataStr);
            if (!AppUpdateManagerProvider.isSuccess(dataStr)) {
                callback.result(new Result<>(object.optInt("code", 0), object.optString("message", "")));
                return;
            }
            // A success reply whose data or list is missing throws here and so is reported under
            // 1002, not as an empty list.
            JSONArray array = object.getJSONObject("data").getJSONArray("list");
            ArrayList<TagInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing tagId or typeId falls back to 0; the two strings use optString's own
                // default.
                list.add(new TagInfo(item.optInt("tagId", 0), item.optString("tagLanguage"),
                        item.optString("tagName"), item.optInt("typeId", 0)));
            }
            callback.result(new Result<>(0, "OK", new TagListResponse(list)));
        } catch (JSONException e) {
            callback.result(new Result<>(1002, "request fail " + e.getMessage()));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        AppUpdateManagerProvider.onRequestError();
        callback.result(new Result<>(1002, StringBuilderHelper.appendMessage(exception, new StringBuilder("request fail "))));
    }
}
