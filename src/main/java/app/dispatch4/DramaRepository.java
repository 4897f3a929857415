/*
 * Groups static helpers for drama requests around a lazily created singleton. The helpers log a
 * watched episode, parse a paged drama list into a PageResult, post a getVideoDramaList request,
 * and clear cached data at most once a day. The instance holds no fields and is only handed into
 * response callbacks. parseDramaPage delivers one Result per call: code 0 with the page, the
 * server's code and message, or 1002 when the JSON cannot be parsed.
 */
package app.dispatch4;

import android.content.SharedPreferences;

import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import ads.helpers.StringUtils;

import app.drama.network.ApiCall;
import app.drama.network.PostRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.cache.AppUpdateManagerProvider;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.ClearCacheTask;

public final class DramaRepository {

    public static DramaRepository instance;

    /**
     * Creates the instance on first use. The second null check, under the class lock, stops two
     * racing threads from each creating one.
     */
    public static DramaRepository getInstance() {
        if (instance == null) {
            synchronized (DramaRepository.class) {
                if (instance == null) {
                    instance = new DramaRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the vid and episode number to SdkUser/saveUserVideoLogs. Episodes above 1 are sent as
     * a number, and 1 or below as the string "1". For example, n2 = 3 gives dramaNum 3, and n2 = 0
     * gives "1".
     */
    public static void saveVideoLogs(final int n, final int n2) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", n);
            if (n2 > 1) {
                jsonObject.put("dramaNum", n2);
            } else {
                jsonObject.put("dramaNum", "1");
            }
        } catch (JSONException ex) {
        }
        AppHelper.getInstance().getClass();
        AppHelper.sendLog(jsonObject.toString(), "SdkUser/saveUserVideoLogs");
    }

    /**
     * Builds a PageResult from a drama list response. hasNext is true only when count, n and n2
     * are all positive and n * n2 is below count. With n = 2, n2 = 10 and count 25, 20 < 25 gives
     * true. With n = 3, 30 < 25 gives false.
     */
    public static void parseDramaPage(final int n, final int n2, final String s, final Callback callback) {
        if (AppUpdateManagerProvider.isSuccess(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                final JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                final JSONArray jsonArray = jsonObject2.getJSONArray("list");
                final int optInt = jsonObject2.optInt("count", 0);
                final ArrayList<DramaInfo> list = new ArrayList<DramaInfo>();
                final PageResult<DramaInfo> pageResult = new PageResult<DramaInfo>();
                pageResult.setTotalCount(optInt);
                pageResult.setList(list);
                pageResult.setHasNext(optInt > 0 && n > 0 && n2 > 0 && n * n2 < optInt);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final DramaInfo dramaInfo = new DramaInfo();
                    final JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    dramaInfo.setVid(jsonObject3.optInt("vid"));
                    dramaInfo.setLanguage(jsonObject3.optString("language"));
                    dramaInfo.setName(jsonObject3.optString("name"));
                    dramaInfo.setDescription(jsonObject3.optString("description"));
                    dramaInfo.setCover(jsonObject3.optString("cover"));
                    dramaInfo.setCoverHor(jsonObject3.optString("coverHor"));
                    dramaInfo.setDramaCount(jsonObject3.optInt("dramaCount"));
                    dramaInfo.setIsDubbing(jsonObject3.optInt("isDubbing"));
                    final JSONArray optJSONArray = jsonObject3.optJSONArray("tagInfos");
                    final ArrayList<TagInfo> list2 = new ArrayList<TagInfo>();
                    // tagInfos is optional; when it is missing or not an array, the drama gets an
                    // empty tag list rather than null.
                    for (int j = 0; optJSONArray != null && j < optJSONArray.length(); ++j) {
                        final JSONObject jsonObject4 = optJSONArray.getJSONObject(j);
                        list2.add(new TagInfo(jsonObject4.optInt("tagId", 0), jsonObject4.optString("tagLanguage"), jsonObject4.optString("tagName"), jsonObject4.optInt("typeId", 0)));
                    }
                    dramaInfo.setTagInfos(list2);
                    list.add(dramaInfo);
                }
                callback.result(new Result<>(0, "OK", pageResult));
            } catch (JSONException ex) {
                // A success body that fails to parse is reported as 1002 with the raw body
                // appended, not the exception message.
                callback.result(new Result<>(1002, StringUtils.concat("request fail ", s)));
            }
        } else {
            try {
                JSONObject jsonObject5 = new JSONObject(s);
                // An error body without code or message reports code 0 and an empty message.
                callback.result(new Result<>(jsonObject5.optInt("code", 0), jsonObject5.optString("message", "")));
            } catch (JSONException ex2) {
                callback.result(new Result<>(1002, "request fail " + ex2.getMessage()));
            }
        }
    }

    /**
     * Posts the vid to getVideoDramaList. TypedResponseCallback, which receives the repository,
     * handles the response.
     */
    public static void fetchDramaList(final DramaRepository dramaRepository, final int n) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", n);
        } catch (JSONException ex) {
        }
        SharedHelpers.getInstance().getClass();
        String _getApiHost = SharedHelpers.getApiHost();
        StringBuilder sb = new StringBuilder(_getApiHost);
        sb.append("SdkVideoCenter/getVideoDramaList");
        new ApiCall(new PostRequest(sb.toString(), jsonObject.toString(), MediaType.get("application/json; charset=utf-8"))).enqueue(new TypedResponseCallback(dramaRepository));
    }

    /**
     * Clears cached data on a background thread when the time stored under "b" is more than a day
     * from now, in either direction. The absolute difference also covers a clock set back. With no
     * preferences the stored value reads as -1, which always counts as expired.
     */
    public static void refreshIfExpired() {
        final SharedPreferences prefs = PrefsUtils.getInstance().prefs;
        long n = -1L;
        if (prefs != null) {
            n = prefs.getLong("b", -1L);
        }
        // Runs at most once a day.
        if (Math.abs(n - System.currentTimeMillis()) > 86400000L && SdkManager.application != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            final SharedPreferences prefs2 = PrefsUtils.getInstance().prefs;
            if (prefs2 != null) {
                // The new time is written before the clear is queued, so later calls within the
                // day see it and skip the clear.
                prefs2.edit().putLong("b", currentTimeMillis).apply();
            }
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ClearCacheTask(15));
            executor.shutdown();
        }
    }
}
