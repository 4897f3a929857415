/*
 * Turns the string body of a paged drama-list request into a PageResult of DramaInfo entries and
 * passes it to the SDK Callback. A success body is parsed for data.count and data.list. A
 * non-success body yields a Result with the server's own code and message. Transport failures and
 * JSON errors become code 1002. The page and pageSize given at construction decide whether a
 * further page exists.
 */
package app.dispatch4;

import app.coroutines.dispatch.StringBuilderHelper;

import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DramaListCallback extends StringResponseCallback {
    public final Callback callback;
    public final int page;
    public final int pageSize;

    public DramaListCallback(int page, int pageSize, Callback callback) {
        this.callback = callback;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(Object httpResult) {
        String dataStr = (String) httpResult;
        // isSuccess chooses between the paged-data path and the error-body path, and each path
        // ends in one callback.result call.
        if (AppUpdateManagerProvider.isSuccess(dataStr)) {

            PageResult listData = new PageResult();
            try {
                JSONObject object = new JSONObject(dataStr);
                JSONObject data = object.getJSONObject("data");
                int count = data.getInt("count");
                listData.setTotalCount(count);
                // Example: page 2, pageSize 10, count 25 gives 20 < 25, so hasNext is true; page 3
                // gives 30, which is not below 25, so it is false. A zero or negative page,
                // pageSize or count always gives false.
                listData.setHasNext(count > 0 && page > 0 && pageSize > 0 && page * pageSize < count);
                JSONArray array = data.getJSONArray("list");
                ArrayList<DramaInfo> list = new ArrayList<>();
                for (int index = 0; index < array.length(); index++) {
                    DramaInfo drama = new DramaInfo();
                    JSONObject item = array.getJSONObject(index);
                    // Missing item fields fall back to 0 or an empty string. A list element that
                    // is not an object throws, and the whole page is then reported as 1002.
                    drama.setIsDubbing(item.optInt("isDubbing", 0));
                    drama.setDramaCount(item.optInt("dramaCount", 0));
                    drama.setVid(item.optInt("vid", 0));
                    drama.setName(item.optString("name", ""));
                    drama.setDescription(item.optString("description", ""));
                    drama.setLanguage(item.optString("language", ""));
                    drama.setCover(item.optString("cover", ""));
                    drama.setCoverHor(item.optString("coverHor", ""));
                    drama.setDramaNum(item.optInt("dramaNum", 0));
                    list.add(drama);
                }
                listData.setList(list);
            } catch (JSONException e) {
                callback.result(new Result(1002, "request fail " + e.getMessage()));
                return;
            }

            // A JSON error after parsing begins is reported as 1002. Code 0 is reported only
            // when the whole page was parsed.
            callback.result(new Result(0, "OK", listData));
        } else {
            try {
                JSONObject object = new JSONObject(dataStr);
                String message = object.optString("message", "");
                // A body without these fields reports code 0 and an empty message.
                int code = object.optInt("code", 0);
                Result result = new Result(code, message);
                callback.result(result);
            } catch (JSONException e) {
                Result result = new Result(1002, "request fail " + e.getMessage());
                callback.result(result);
            }
        }
    }

    @Override
    public void onFailure(Exception paramException) {
        AppUpdateManagerProvider.onRequestError();
        // The error is recorded through onRequestError first, and then reported as 1002 with the
        // exception appended to "request fail ".
        Result result = new Result(1002, StringBuilderHelper.appendMessage(paramException, new StringBuilder("request fail ")));
        callback.result(result);

    }
}
