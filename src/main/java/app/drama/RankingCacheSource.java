/*
 * Serves two rankings and a tag list from three stores: most-trending and top-rated rankings live
 * as ContentRecord groups in the cache controller, while the tag list lives in the tag_data table
 * with its save time in shared preferences. The kind value picks the list, but each method tests
 * its own numbers, so which list a given kind reaches depends on the method called. request
 * fetches rankings over HTTP and resolves their ids through host.getDramaByIdList. save writes a
 * list back, getCache reads it, and isStale says when a refetch is due.
 */
package app.drama;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.content.model.IndexedContent;
import app.content.model.ScaledContent;
import ids.IdDecoder;
import app.core3.AppLogger;
import app.database.DatabaseHelper;
import app.drama.db.ProfileData;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankingCacheSource implements CacheWriter, CacheStaleness, RemoteFetcher, CacheReader {

    // Selects the ranking list or the tag list that each operation works on
    public final int kind;
    /**
     * Supplies the Android context for the cache controller, preferences and content language, and
     * resolves ranked ids to content items in request.
     */
    public final DramaDataController host;

    public RankingCacheSource(DramaDataController host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Stores by kind: 0 expects IndexedContent and writes the trending group, 4 expects
     * ScaledContent and writes the top-rated group, and any other kind expects BlockInfo and
     * rewrites the tag table. The casts in each loop throw ClassCastException if the list holds
     * another element type.
     */
    @Override
    public final void save(List data) {
        int i = kind;
        if (i == 0) {
            DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
            dramaCacheController.getClass();
            ArrayList cacheRecords = new ArrayList();
            for (IndexedContent indexedContent : (List<IndexedContent>) data) {
                // The extra JSON carries just the view count, for example {"view_count":42}, which
                // getCache reads back with optInt.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("view_count", indexedContent.index);
                } catch (JSONException e) {
                    DramaCacheConverter.LOG.error("mostTrendingDataToCache " + e, null);
                }
                cacheRecords.add(new ContentRecord("ranking-most_trending", indexedContent.item, extra.toString(),
                        System.currentTimeMillis()));
            }
            // The group key matches the one the trending branch of getCache reads and isStale
            // checks for kind 1.
            dramaCacheController.addOrReplaceCache("ranking-most_trending", cacheRecords);
        } else if (i == 4) {
            DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
            dramaCacheController.getClass();
            ArrayList cacheRecords = new ArrayList();
            for (ScaledContent scaledContent : (List<ScaledContent>) data) {
                JSONObject extra = new JSONObject();
                try {
                    // put rejects NaN or infinite rates with JSONException; the record is then
                    // kept with an empty extra object, and getCache later reads the rate as NaN.
                    extra.put("finish_rate", scaledContent.scale);
                } catch (JSONException e) {
                    DramaCacheConverter.LOG.error("topRatedDataToCache " + e, null);
                }
                cacheRecords.add(new ContentRecord("ranking-top_rated", scaledContent.item, extra.toString(),
                        System.currentTimeMillis()));
            }
            dramaCacheController.addOrReplaceCache("ranking-top_rated", cacheRecords);
        } else {
            DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
            // The delete below runs inside the transaction, so a failure during the inserts
            // keeps the old tags.
            x_2 tagTable = dramaCacheController.episodeDao;
            SQLiteDatabase writableDatabase = ((DatabaseHelper) tagTable.b).getWritableDatabase();
            // The delete and the inserts commit together only if every row succeeds.
            writableDatabase.beginTransaction();
            try {
                // Clearing every row first makes the table hold exactly the given list, so an
                // empty list leaves the tag table empty.
                writableDatabase.delete("tag_data", null, null);
                for (BlockInfo tagInfo : (List<BlockInfo>) data) {
                    ContentValues values = new ContentValues();
                    List ids = tagInfo.getIds();
                    String joinedIds;
                    // A null or empty id list is stored as an empty string rather than null.
                    if (ids != null && !ids.isEmpty()) {
                        // Trimmed, non-empty ids without duplicates, in their original order
                        Set<String> uniqueIds = new LinkedHashSet<>();
                        for (String id : (List<String>) ids) {
                            if (id == null) {
                                continue;
                            }
                            String trimmed = id.trim();
                            if (trimmed.length() > 0) {
                                uniqueIds.add(trimmed);
                            }
                        }
                        // For ids [" a", "b", "a", null, ""] the set keeps a then b, giving "a,b".
                        joinedIds = String.join(",", uniqueIds);
                    } else {
                        joinedIds = "";
                    }
                    values.put("tag_id", joinedIds);
                    values.put("tag_name", tagInfo.getName());
                    // getGender and getScope are dereferenced without a check, so a null one
                    // throws inside the try, the transaction ends without being marked successful
                    // and the exception propagates.
                    values.put("gender", tagInfo.getGender().value);
                    values.put("scope", tagInfo.getScope().value);
                    writableDatabase.insert("tag_data", null, values);
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
            // Reached only when the transaction block ended without an exception, so a thrown
            // rewrite leaves the old timestamp in place.
            long currentTimeMillis = System.currentTimeMillis();
            // Mode 0 is Context.MODE_PRIVATE; isStale reads last_all_tag_cache_time from this same
            // file.
            SharedPreferences sharedPreferences = dramaCacheController.context.getSharedPreferences("drama_shorts_config", 0);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putLong("last_all_tag_cache_time", currentTimeMillis);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();
            }
        }
    }

    /**
     * Reads by kind: 3 returns top-rated ScaledContent, 6 returns the tag rows as ProfileData, and
     * any other kind returns trending IndexedContent. In both ranking branches each stored record
     * yields exactly one entry, null when it cannot be converted, so the result size equals the
     * record count.
     */
    @Override
    public final ArrayList getCache() {
        int i = this.kind;
        if (i == 3) {
            ArrayList records = DramaCacheController.getInstance(host.context).cacheDao.getByGroupId("ranking-top_rated");
            ArrayList result = new ArrayList();
            int size = records.size();
            int index = 0;
            while (index < size) {
                ContentRecord record = (ContentRecord) records.get(index);
                index++;
                ContentItem contentItem = DramaCacheConverter.cacheToDrama(record);
                ScaledContent scaledContent = null;
                if (contentItem != null) {
                    try {
                        // Fall back to the payload when the extra data is empty
                        String extra = record.label;
                        if (extra == null || extra.isEmpty()) {
                            extra = record.json;
                        }
                        // optDouble yields NaN for a missing finish_rate, so an extra without the
                        // field still produces a ScaledContent; text that is not JSON throws
                        // instead and leaves the entry null.
                        double finishRate = new JSONObject(extra).optDouble("finish_rate");
                        scaledContent = new ScaledContent(contentItem, finishRate);
                    } catch (JSONException e) {
                        DramaCacheConverter.LOG.error("cacheToTopRatedData " + e, null);
                    }
                }
                // The entry is added even when null, keeping one output slot per stored record.
                result.add(scaledContent);
            }
            return result;
        }
        // Every kind other than 3 and 6 lands here, including 0 and 1.
        if (i != 6) {
            ArrayList records = DramaCacheController.getInstance(host.context).cacheDao.getByGroupId("ranking-most_trending");
            ArrayList result = new ArrayList();
            int size = records.size();
            int index = 0;
            while (index < size) {
                ContentRecord record = (ContentRecord) records.get(index);
                index++;
                ContentItem contentItem = DramaCacheConverter.cacheToDrama(record);
                IndexedContent indexedContent = null;
                if (contentItem != null) {
                    try {
                        // Fall back to the payload when the extra data is empty
                        String extra = record.label;
                        if (extra == null || extra.isEmpty()) {
                            extra = record.json;
                        }
                        // optInt yields 0 for a missing view_count; {"view_count":42} gives an
                        // IndexedContent with index 42.
                        int viewCount = new JSONObject(extra).optInt("view_count");
                        indexedContent = new IndexedContent(contentItem, viewCount);
                    } catch (JSONException e) {
                        DramaCacheConverter.LOG.error("cacheToMostTrendingData " + e, null);
                    }
                }
                result.add(indexedContent);
            }
            return result;
        }
        x_2 tagTable = DramaCacheController.getInstance(host.context).episodeDao;
        tagTable.getClass();
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = ((DatabaseHelper) tagTable.b).getReadableDatabase();
        // No selection or ordering is given, so rows come back in whatever order SQLite returns
        // them.
        Cursor query = readableDatabase.query("tag_data", null, null, null, null, null, null);
        try {
            // An empty table leaves moveToFirst false and returns an empty list.
            if (query.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent;
                    // the catch below still closes the cursor.
                    String tagId = query.getString(query.getColumnIndexOrThrow("tag_id"));
                    String tagName = query.getString(query.getColumnIndexOrThrow("tag_name"));
                    String gender = query.getString(query.getColumnIndexOrThrow("gender"));
                    String scope = query.getString(query.getColumnIndexOrThrow("scope"));
                    // ProfileData takes the name before the id; tag_id holds the comma-joined id
                    // string written by save.
                    arrayList.add(new ProfileData(tagName, tagId, gender, scope));
                } while (query.moveToNext());
            }
            query.close();
            return arrayList;
        } catch (Throwable t) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
            }
            throw t;
        }
    }

    /**
     * Kind 1 checks the trending group and kind 5 the top-rated group through the cache
     * controller's expiry rule; every other kind uses the tag timestamp kept in preferences.
     */
    @Override
    public final boolean isStale() {
        int i = kind;
        if (i == 1) {
            return DramaCacheController.getInstance(host.context).isCacheExpired("ranking-most_trending");
        }
        if (i == 5) {
            return DramaCacheController.getInstance(host.context).isCacheExpired("ranking-top_rated");
        }
        DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
        dramaCacheController.getClass();
        long lastCacheTime = 0;
        SharedPreferences sharedPreferences = dramaCacheController.context.getSharedPreferences("drama_shorts_config", 0);
        if (sharedPreferences != null) {
            lastCacheTime = sharedPreferences.getLong("last_all_tag_cache_time", 0L);
        }
        // A missing or zero timestamp skips this block, so a tag list that was never saved counts
        // as stale.
        if (lastCacheTime > 0) {
            // For example, saved 5,000 ms ago with the short period on gives 5,000 <= 10,000,
            // fresh; saved 90,000,000 ms ago with it off exceeds 86,400,000, stale.
            long elapsed = System.currentTimeMillis() - lastCacheTime;
            SharedPreferences sharedPreferences2 = dramaCacheController.context.getSharedPreferences("drama_shorts_config", 0);
            // Tag data stays fresh for a day, or for 10 seconds when the short cache period is enabled
            long period = 10000;
            // The flag is read on every call, so changing it affects the next check.
            if (!(sharedPreferences2 != null && sharedPreferences2.getBoolean("cache_time_period_enabled", false))) {
                period = 86400000;
            }
            // Elapsed time exactly at the limit still counts as fresh, and a negative elapsed from
            // a clock set back also counts as fresh.
            if (elapsed <= period) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SneakyThrows
    public final List request() {
        int i = this.kind;
        // Only one branch runs, and it walks the resolved item list from index 0.
        int position = 0;
        DramaDataController host = this.host;
        // Kind 0 skips both inner branches and runs the trending fetch at the end; kinds other
        // than 0 and 2 run the same trending steps just below.
        if (i != 0) {
            if (i != 2) {
                host.getClass();
                ArrayList result = new ArrayList();
                // ServiceHolder supplies the logger as primary, the shared OkHttpClient as
                // secondary and the base URL as tertiary.
                ServiceHolder serviceHolder = ServiceHolder.getInstance();
                String contentLanguage = DramaConfig.getContentLanguage(host.context);
                AppLogger appLogger = (AppLogger) serviceHolder.primary;
                Request.Builder requestBuilder = new Request.Builder();
                // The base URL comes from the shared ServiceHolder, while the top-rated branch
                // reads the drama.api.base_url setting itself.
                requestBuilder.url(((String) serviceHolder.tertiary) + "/api/ranking/hot?app_id=YOUR_APP_ID&language=" + contentLanguage);
                requestBuilder.get();
                requestBuilder.addHeader("Accept", "application/json");
                requestBuilder.addHeader("Content-Type", "application/json");
                requestBuilder.addHeader("User-Agent", "PostmanRuntime-ApipostRuntime/1.1.0");
                requestBuilder.addHeader("Connection", "keep-alive");
                Request httpRequest = requestBuilder.build();
                HttpUrl httpUrl = httpRequest.url();
                // Stays null unless a successful response parsed completely; null means no lookup
                // and an empty result.
                HashMap clicksById = null;
                try {
                    OkHttpClient httpClient = (OkHttpClient) serviceHolder.secondary;
                    httpClient.getClass();
                    Response httpResponse = httpClient.newCall(httpRequest).execute();
                    try {
                        String callInfo = ServiceHolder.describeCall(httpRequest, httpResponse);
                        if (!httpResponse.isSuccessful()) {
                            appLogger.error("getMostTrending > response is not successful, " + callInfo, null);
                        } else {
                            appLogger.debug("getMostTrending > request url: " + httpUrl);
                            ResponseBody responseBody = httpResponse.body();
                            if (responseBody == null) {
                                appLogger.error("getMostTrending > response body is null, " + callInfo, null);
                            } else {
                                // string() reads the whole body into memory and can be called only
                                // once per response.
                                String body = responseBody.string();
                                try {
                                    // getString also returns the text of a nested object, so the
                                    // second JSONObject parses data whether it arrives as an
                                    // object or as a JSON string.
                                    String dataJson = new JSONObject(body).getString("data");
                                    JSONArray list = new JSONObject(dataJson).getJSONArray("list");
                                    clicksById = new HashMap();
                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject entry = list.getJSONObject(j);
                                        String dramaId = entry.getString("drama_id");
                                        String source = entry.getString("source");
                                        // Keys come from IdDecoder.key of drama_id and source and
                                        // must equal ContentItem.getId for the lookup below to
                                        // match; a repeated key keeps the last clicks value.
                                        clicksById.put(IdDecoder.key(dramaId, source), Integer.valueOf(entry.getInt("clicks")));
                                    }
                                } catch (Exception e) {
                                    // Resetting to null discards entries parsed before the bad
                                    // one, so one malformed entry empties the whole ranking.
                                    clicksById = null;
                                    appLogger.error("getMostTrending > failed to parse response, " + callInfo + ", responseBodyLength=" + body.length(), e);
                                }
                            }
                        }
                        httpResponse.close();
                    } catch (Throwable t) {
                        try {
                            httpResponse.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                } catch (Exception e) {
                    clicksById = null;
                    appLogger.error("getMostTrending > request failed, requestUrl=" + httpUrl, e);
                }
                if (clicksById != null) {
                    // The map's key set has no defined order, so the result follows the order
                    // getDramaByIdList returns rather than the server's ranking order.
                    ArrayList dramaByIdList = host.getDramaByIdList(new ArrayList(clicksById.keySet()));
                    int size = dramaByIdList.size();
                    while (position < size) {
                        ContentItem contentItem = (ContentItem) dramaByIdList.get(position);
                        position++;
                        Integer clicks = (Integer) clicksById.get(contentItem.getId());
                        // Items whose id is not a map key are logged and skipped, so the result
                        // can be shorter than the server's list.
                        if (clicks != null) {
                            result.add(new IndexedContent(contentItem, clicks.intValue()));
                        } else {
                            DramaDataController.log.error("getMostTrending, data from map is null", null);
                        }
                    }
                }
                return result;
            }
            host.getClass();
            ArrayList result = new ArrayList();
            ServiceHolder serviceHolder = ServiceHolder.getInstance();
            String contentLanguage = DramaConfig.getContentLanguage(host.context);
            AppLogger appLogger = (AppLogger) serviceHolder.primary;
            // This branch builds its own OkHttpClient on each call instead of the shared one from
            // ServiceHolder, so it runs with OkHttp's default settings.
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            // System.getProperty falls back to a built-in default host when drama.api.base_url is
            // unset.
            requestBuilder.url(System.getProperty("drama.api.base_url", "http://drama-api.example") + "/api/ranking/completion_rate?app_id=YOUR_APP_ID&language=" + contentLanguage);
            requestBuilder.get();
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Content-Type", "application/json");
            Request httpRequest = requestBuilder.build();
            // Stays null unless the whole list parsed; a null map yields an empty result.
            HashMap finishRateById = null;
            try {
                Response httpResponse = httpClient.newCall(httpRequest).execute();
                try {
                    if (httpResponse.isSuccessful()) {
                        appLogger.debug("getTopRated > request url: " + httpRequest.url());
                        // body() is used without a null check; a null body or any JSON error
                        // throws, lands in the outer catch and discards the partly built map.
                        String body = httpResponse.body().string();
                        appLogger.debug("response content: " + body);
                        JSONArray list = new JSONObject(new JSONObject(body).getString("data")).getJSONArray("list");
                        finishRateById = new HashMap();
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject entry = list.getJSONObject(j);
                            // A repeated id keeps the last finish_rate read.
                            finishRateById.put(IdDecoder.key(entry.getString("drama_id"), entry.getString("source")), Double.valueOf(entry.getDouble("finish_rate")));
                        }
                    } else {
                        appLogger.error("getTopRated > response is not successful", null);
                    }
                    httpResponse.close();
                } catch (Throwable t) {
                    try {
                        httpResponse.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
            } catch (Exception e) {
                // Parse failures land here too, as this branch has no inner catch around the JSON.
                finishRateById = null;
                appLogger.error(null, e);
            }
            if (finishRateById != null) {
                // The result follows getDramaByIdList's order, and ids it does not return are
                // absent from the result.
                ArrayList dramaByIdList = host.getDramaByIdList(new ArrayList(finishRateById.keySet()));
                int size = dramaByIdList.size();
                while (position < size) {
                    ContentItem contentItem = (ContentItem) dramaByIdList.get(position);
                    position++;
                    Double finishRate = (Double) finishRateById.get(contentItem.getId());
                    if (finishRate != null) {
                        result.add(new ScaledContent(contentItem, finishRate.doubleValue()));
                    } else {
                        DramaDataController.log.error("getTopRated, data from map is null", null);
                    }
                }
            }
            return result;
        }
        // Reached for kind 0; the steps match the trending branch above: shared client and base
        // URL, hot endpoint, click counts keyed by IdDecoder.key, then lookup through
        // getDramaByIdList.
        host.getClass();
        ArrayList result = new ArrayList();
        ServiceHolder serviceHolder = ServiceHolder.getInstance();
        String contentLanguage = DramaConfig.getContentLanguage(host.context);
        AppLogger appLogger = (AppLogger) serviceHolder.primary;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(((String) serviceHolder.tertiary) + "/api/ranking/hot?app_id=YOUR_APP_ID&language=" + contentLanguage);
        requestBuilder.get();
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("User-Agent", "PostmanRuntime-ApipostRuntime/1.1.0");
        requestBuilder.addHeader("Connection", "keep-alive");
        Request httpRequest = requestBuilder.build();
        HttpUrl httpUrl = httpRequest.url();
        // Null here after the try means the fetch or parse failed, and the method returns an empty
        // list.
        HashMap clicksById = null;
        try {
            OkHttpClient httpClient = (OkHttpClient) serviceHolder.secondary;
            httpClient.getClass();
            Response httpResponse = httpClient.newCall(httpRequest).execute();
            try {
                String callInfo = ServiceHolder.describeCall(httpRequest, httpResponse);
                if (!httpResponse.isSuccessful()) {
                    appLogger.error("getMostTrending > response is not successful, " + callInfo, null);
                } else {
                    appLogger.debug("getMostTrending > request url: " + httpUrl);
                    ResponseBody responseBody = httpResponse.body();
                    if (responseBody == null) {
                        appLogger.error("getMostTrending > response body is null, " + callInfo, null);
                    } else {
                        String body = responseBody.string();
                        try {
                            String dataJson = new JSONObject(body).getString("data");
                            JSONArray list = new JSONObject(dataJson).getJSONArray("list");
                            clicksById = new HashMap();
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject entry = list.getJSONObject(j);
                                String dramaId = entry.getString("drama_id");
                                String source = entry.getString("source");
                                clicksById.put(IdDecoder.key(dramaId, source), Integer.valueOf(entry.getInt("clicks")));
                            }
                        } catch (Exception e) {
                            // Resetting to null discards any entries added before the failing one.
                            clicksById = null;
                            appLogger.error("getMostTrending > failed to parse response, " + callInfo + ", responseBodyLength=" + body.length(), e);
                        }
                    }
                }
                httpResponse.close();
            } catch (Throwable t) {
                try {
                    httpResponse.close();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
        } catch (Exception e) {
            clicksById = null;
            appLogger.error("getMostTrending > request failed, requestUrl=" + httpUrl, e);
        }
        if (clicksById != null) {
            // Output order comes from getDramaByIdList, since the HashMap key set has no defined
            // order.
            ArrayList dramaByIdList = host.getDramaByIdList(new ArrayList(clicksById.keySet()));
            int size = dramaByIdList.size();
            while (position < size) {
                ContentItem contentItem = (ContentItem) dramaByIdList.get(position);
                position++;
                Integer clicks = (Integer) clicksById.get(contentItem.getId());
                if (clicks != null) {
                    result.add(new IndexedContent(contentItem, clicks.intValue()));
                } else {
                    DramaDataController.log.error("getMostTrending, data from map is null", null);
                }
            }
        }
        // Empty when the call failed, the status was outside 200 to 299, the body was absent or
        // the JSON did not parse.
        return result;
    }
}
