/*
 * Fetches two ranking lists (view counts and finish rates) from an HTTP API, stores them and a tag
 * list in local storage, and reads them back as typed items. The int kind passed to the
 * constructor picks the branch in each of the four methods, and each method tests its own set of
 * kind values. RankingCache.getInstance supplies the shared storage: keyed cache entries for the
 * rankings, and a SQLite table plus a config timestamp for tags. The tag timestamp is written by
 * saveToCache and read by needsRefresh, so a tag save is what makes later refresh checks pass.
 */
package app.ranking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.recyclerview.widget.x_2;
import db.DatabaseHelper;
import http.HttpClientWrapper;
import http.Request;
import http.RequestBuilder;
import http.RequestUrl;
import http.Response;
import http.ResponseBody;
import app.core3.AppLogger;
import model.CacheEntry;
import model.DramaInfo2;
import model.DramaTag;
import model.MostTrendingItem;
import model.TopRatedItem;
import tags.TagRecord;
import util.IdNormalizer;

/**
 * Each interface method switches on kind; case values not listed in a method fall to that method's
 * default branch.
 */
public final class RankingSource implements Refreshable, CacheWritable,
                                     CacheReadable, RemoteFetchable {
    /**
     * Supplies the Android context used for cache and config lookups, and loadDramaInfos, which
     * turns the normalized keys from a response into drama records.
     */
    public final DramaRepository host;
    /**
     * Selects the branch in every method; the same value can mean different data in different
     * methods, e.g. 1 is a trending freshness check but a tag read in getCache's default.
     */
    public final int kind;

    public RankingSource(DramaRepository dramaRepository, int i) {
        this.kind = i;
        this.host = dramaRepository;
    }

    /**
     * Kinds 1 and 5 return the negated isFresh result of the cache for their key; every other kind
     * is answered from the tag save time.
     */
    @Override
    public boolean needsRefresh() {
        switch (kind) {
            case 1:
                return !RankingCache.getInstance(host.context).isFresh("ranking-most_trending");
            case 5:
                return !RankingCache.getInstance(host.context).isFresh("ranking-top_rated");
            default:
                // all tags: refresh once the cache period has passed
                RankingCache rankingCache0 = RankingCache.getInstance(host.context);
                Context context0 = rankingCache0.context;
                long lccat = LanguageResolver.configReader.getLongValue(context0, "last_all_tag_cache_time", 0L);
                // A stored time of 0, the default when no tag save has ever run, skips the age
                // check and reports that a refresh is needed.
                if (lccat > 0L) {
                    long times = System.currentTimeMillis() - lccat;
                    // With cache_time_period_enabled the period is 10 seconds, otherwise one day;
                    // e.g. a save 5000 ms ago with the flag on gives 5000 <= 10000, so no refresh.
                    long timePeriod = LanguageResolver.configReader.getBooleanValue(context0, "cache_time_period_enabled", false) ? 10000L : 86400000L;
                    // An age exactly equal to the period still counts as fresh; only a strictly
                    // larger age falls through to true.
                    if (times <= timePeriod) {
                        return false;
                    }
                }
                return true;
        }
    }

    /**
     * The list's element type must match the kind: the casts are unchecked, so a wrong type fails
     * with ClassCastException when the loop reads the first element.
     */
    @Override
    public void saveToCache(List data) {
        switch (kind) {
            case 0:
                // most_trending
                RankingCache rankingCache0 = RankingCache.getInstance(host.context);
                List<CacheEntry> entries0 = new ArrayList<CacheEntry>();
                for (MostTrendingItem mostTrendingItem: (List<MostTrendingItem>) data) {
                    // The timestamp is taken per item, so entries of one batch can carry slightly
                    // different times.
                    long currt = System.currentTimeMillis();

                    DramaInfo2 dramaInfo2 = mostTrendingItem.info;

                    // Only the view count goes into the JSON; the drama record travels as its own
                    // CacheEntry field and getCache joins them again.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("view_count", mostTrendingItem.viewCount);
                    } catch (JSONException e) {
                        ThreadUtils.logger.error("mostTrendingDataToCache " + e, null);
                    }

                    CacheEntry cacheEntry = new CacheEntry("ranking-most_trending", dramaInfo2, json.toString(), currt);
                    entries0.add(cacheEntry);
                }
                // The whole batch is handed to save under one key in a single call.
                rankingCache0.save("ranking-most_trending", entries0);
                break;
            case 4:
                // top_rated
                RankingCache rankingCache2 = RankingCache.getInstance(host.context);
                List<CacheEntry> entries2 = new ArrayList<CacheEntry>();
                for (TopRatedItem item: (List<TopRatedItem>) data) {
                    long currt = System.currentTimeMillis();

                    DramaInfo2 dramaInfo2 = item.info;

                    JSONObject json = new JSONObject();
                    try {
                        // JSONObject.put rejects NaN and infinite doubles; the entry is then still
                        // saved with "{}", and reading it back yields NaN from optDouble.
                        json.put("finish_rate", item.finishRate);
                    } catch (JSONException e) {
                        ThreadUtils.logger.error("topRatedDataToCache " + e, null);
                    }

                    CacheEntry cacheEntry = new CacheEntry("ranking-top_rated", dramaInfo2, json.toString(), currt);
                    entries2.add(cacheEntry);
                }
                rankingCache2.save("ranking-top_rated", entries2);
                break;
            default:
                // all tags
                RankingCache rankingCache6 = RankingCache.getInstance(host.context);
                x_2 tagStore = rankingCache6.tagStore;
                SQLiteDatabase writableDatabase = ((DatabaseHelper) tagStore.b).getWritableDatabase();
                // The delete and inserts commit together; endTransaction in the finally block rolls
                // them back if setTransactionSuccessful was never reached.
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.delete("tag_data", null, null);
                    for (DramaTag dramaTag: (List<DramaTag>) data) {
                        ContentValues values = new ContentValues();
                        List ids = dramaTag.getIds();
                        String tagIds;
                        // E.g. ids [" a", "b", null, "a ", ""] become "a,b": nulls and blanks are
                        // dropped, and the second "a" is a duplicate after trimming.
                        if (ids != null && !ids.isEmpty()) {
                            // trimmed, non-empty ids without duplicates, in their original order
                            Set<String> uniqueIds = new LinkedHashSet<>();
                            for (String id: (List<String>) ids) {
                                if (id == null) {
                                    continue;
                                }
                                String trimmed = id.trim();
                                if (trimmed.length() > 0) {
                                    uniqueIds.add(trimmed);
                                }
                            }
                            // If every id was null or blank the set is empty and join gives "",
                            // the same as the else branch.
                            tagIds = String.join(",", uniqueIds);
                        } else {
                            tagIds = "";
                        }
                        values.put("tag_id", tagIds);
                        values.put("tag_name", dramaTag.getName());
                        // getGender and getScope must be non-null here, or the insert loop throws
                        // and the transaction rolls back.
                        values.put("gender", dramaTag.getGender().value);
                        values.put("scope", dramaTag.getScope().value);
                        writableDatabase.insert("tag_data", null, values);
                    }
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
                // Reached only when the loop finished without throwing, so a failed save leaves
                // the old time and needsRefresh keeps reporting that a refresh is needed.
                Context context6 = rankingCache6.context;
                long currentTimeMillis = System.currentTimeMillis();
                LanguageResolver.configReader.setLongValue(context6, "last_all_tag_cache_time", currentTimeMillis);
                break;
        }
    }

    /**
     * Returns a raw ArrayList whose element type depends on kind: TopRatedItem, TagRecord, or
     * MostTrendingItem.
     */
    @Override
    public ArrayList getCache() {
        switch (kind) {
            case 3:
                // top_rated
                RankingCache rankingCache3 = RankingCache.getInstance(this.host.context);
                List<CacheEntry> cacheEntriesTopRated = rankingCache3.cache
                                                                     .read("ranking-top_rated");
                ArrayList<TopRatedItem> topRatedItems = new ArrayList<>();

                for (CacheEntry item: cacheEntriesTopRated) {
                    // When toDramaInfo yields null, no item is built and a null slot is added
                    // below.
                    DramaInfo2 dramaInfo2 = ThreadUtils.toDramaInfo(item);

                    TopRatedItem topRatedItem = null;
                    if (dramaInfo2 != null) {
                        try {
                            // The JSON in json is preferred; fallbackJson is used when json is
                            // null or empty.
                            String dataStr = (item.json != null && !item.json.isEmpty()) ? item.json : item.fallbackJson;
                            JSONObject json = new JSONObject(dataStr);
                            // optDouble returns NaN when finish_rate is absent, as for an entry
                            // saved with "{}".
                            double finishRate = json.optDouble("finish_rate");
                            topRatedItem = new TopRatedItem(dramaInfo2, finishRate);
                        } catch (JSONException e) {
                            ThreadUtils.logger.error("cacheToTopRatedData " + e, null);
                        }
                    }

                    // Null is added when the drama record or the JSON cannot be read, so the list
                    // has one element per cache entry in cache order and callers must skip nulls.
                    topRatedItems.add(topRatedItem);
                }

                return topRatedItems;
            case 6:
                // all tags
                x_2 tagStore = RankingCache.getInstance(host.context).tagStore;
                ArrayList<TagRecord> tagRecords = new ArrayList<>();
                // try-with-resources closes the cursor even if a getColumnIndexOrThrow call fails
                // on a missing column.
                try (Cursor cursor = ((DatabaseHelper) tagStore.b).getReadableDatabase()
                        .query("tag_data", null, null, null, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        do {
                            String tagId = cursor.getString(cursor.getColumnIndexOrThrow("tag_id"));
                            String tagName = cursor.getString(cursor.getColumnIndexOrThrow("tag_name"));
                            String gender = cursor.getString(cursor.getColumnIndexOrThrow("gender"));
                            String scope = cursor.getString(cursor.getColumnIndexOrThrow("scope"));
                            // TagRecord takes the name before the id, the reverse of the column
                            // reads above.
                            tagRecords.add(new TagRecord(tagName, tagId, gender, scope));
                        } while (cursor.moveToNext());
                    }
                }
                return tagRecords;
            default:
                // most_trending
                RankingCache rankingCache0 = RankingCache.getInstance(host.context);
                List<CacheEntry> cacheEntriesHot = rankingCache0.cache.read("ranking-most_trending");
                ArrayList<MostTrendingItem> mostTrending = new ArrayList<MostTrendingItem>();

                for (CacheEntry item: cacheEntriesHot) {
                    DramaInfo2 dramaInfo2 = ThreadUtils.toDramaInfo(item);

                    MostTrendingItem hotItem = null;
                    if (dramaInfo2 != null) {
                        try {
                            String dataStr = (item.json != null && !item.json.isEmpty()) ? item.json : item.fallbackJson;
                            JSONObject data = new JSONObject(dataStr);
                            // optInt returns 0 when view_count is absent.
                            int viewCount = data.optInt("view_count");
                            hotItem = new MostTrendingItem(dramaInfo2, viewCount);
                        } catch (JSONException e) {
                            ThreadUtils.logger.error("cacheToMostTrendingData " + e, null);
                        }
                    }

                    mostTrending.add(hotItem);
                }

                return mostTrending;
        }
    }

    /**
     * Performs a blocking execute() call, so on Android it must run off the main thread; every
     * failure is logged and yields an empty list instead of an exception.
     */
    @Override
    public List request() {
        switch (kind) {
            case 2: {
                // top_rated
                ArrayList<TopRatedItem> topRatedItems = new ArrayList<>();
                ApiClient apiClient = ApiClient.getInstance();
                String language = LanguageResolver.getLanguage(host.context);
                AppLogger logger = (AppLogger) apiClient.logger;
                // This branch builds its own client and uses a fixed host, while the trending
                // branch uses ApiClient's shared httpClient and baseUrl.
                HttpClientWrapper client = new HttpClientWrapper();
                RequestBuilder builder = new RequestBuilder();
                builder.url("http://api.example/api/ranking/completion_rate?app_id=YOUR_APP_ID&language=" + language);
                builder.get();
                builder.addHeader("Accept", "application/json");
                builder.addHeader("Content-Type", "application/json");
                Request request = new Request(builder);
                HashMap<String, Double> finishRates = null;
                try (Response response = client.newCall(request).execute()) {
                    if (response.successful) {
                        logger.debug("getTopRated > request url: " + request.url);
                        String content = response.body.string();
                        logger.debug("response content: " + content);
                        // The "data" field holds a JSON object encoded as a string, so it is
                        // parsed a second time to reach "list".
                        String dataStr = new JSONObject(content).getString("data");
                        JSONArray list = new JSONObject(dataStr).getJSONArray("list");
                        HashMap<String, Double> parsed = new HashMap<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            // Keys combine drama_id and source through IdNormalizer; a repeated
                            // key overwrites the earlier finish rate.
                            parsed.put(IdNormalizer.toKey(item.getString("drama_id"), item.getString("source")),
                                    item.getDouble("finish_rate"));
                        }
                        // Assigned only after the whole list parsed, so one malformed item
                        // discards the entire response.
                        finishRates = parsed;
                    } else {
                        logger.error("getTopRated > response is not successful", null);
                    }
                } catch (Exception e) {
                    // Catches transport, HTTP-body and JSON errors alike; finishRates stays null
                    // and an empty list is returned.
                    logger.error(null, e);
                }
                if (finishRates != null) {
                    // Keys come from a HashMap, so the server's order is lost; the result follows
                    // the order loadDramaInfos returns.
                    ArrayList<DramaInfo2> dramaInfos = host.loadDramaInfos(new ArrayList<>(finishRates.keySet()));
                    for (DramaInfo2 dramaInfo2: dramaInfos) {
                        // A record whose getKey matches no requested key is logged and left out of
                        // the result.
                        Double finishRate = finishRates.get(dramaInfo2.getKey());
                        if (finishRate != null) {
                            topRatedItems.add(new TopRatedItem(dramaInfo2, finishRate.doubleValue()));
                            continue;
                        }
                        DramaRepository.logger.error("getTopRated, data from map is null", null);
                    }
                }
                return topRatedItems;
            }
            default: {
                // most_trending
                ArrayList<MostTrendingItem> mostTrending = new ArrayList<>();
                ApiClient apiClient = ApiClient.getInstance();
                String language = LanguageResolver.getLanguage(host.context);
                AppLogger logger = (AppLogger) apiClient.logger;
                RequestBuilder builder = new RequestBuilder();
                builder.url((String) apiClient.baseUrl + "/api/ranking/hot?app_id=YOUR_APP_ID&language=" + language);
                builder.get();
                builder.addHeader("Accept", "application/json");
                builder.addHeader("Content-Type", "application/json");
                builder.addHeader("User-Agent", "PostmanRuntime-ApipostRuntime/1.1.0");
                builder.addHeader("Connection", "keep-alive");
                Request request = new Request(builder);
                RequestUrl requestUrl = request.url;
                HashMap<String, Integer> viewCounts = null;
                try (Response response = ((HttpClientWrapper) apiClient.httpClient).newCall(request).execute()) {
                    // A summary of the call, appended to the error logs below.
                    String callInfo = ApiClient.describeCall(request, response);
                    if (!response.successful) {
                        logger.error("getMostTrending > response is not successful, " + callInfo, null);
                    } else {
                        logger.debug("getMostTrending > request url: " + requestUrl);
                        ResponseBody body = response.body;
                        // A null body is logged and leaves viewCounts null, so the result is
                        // empty.
                        if (body == null) {
                            logger.error("getMostTrending > response body is null, " + callInfo, null);
                        } else {
                            String content = body.string();
                            // The inner try separates parsing failures, logged with the body
                            // length, from request failures caught by the outer handler.
                            try {
                                String dataStr = new JSONObject(content).getString("data");
                                JSONArray list = new JSONObject(dataStr).getJSONArray("list");
                                HashMap<String, Integer> parsed = new HashMap<>();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.getJSONObject(i);
                                    parsed.put(IdNormalizer.toKey(item.getString("drama_id"), item.getString("source")),
                                            item.getInt("clicks"));
                                }
                                viewCounts = parsed;
                            } catch (Exception e) {
                                logger.error("getMostTrending > failed to parse response, " + callInfo
                                        + ", responseBodyLength=" + content.length(), e);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error("getMostTrending > request failed, requestUrl=" + requestUrl, e);
                }
                if (viewCounts != null) {
                    // As with top-rated, result order follows loadDramaInfos, not the server's
                    // list order.
                    ArrayList<DramaInfo2> dramaInfos = host.loadDramaInfos(new ArrayList<>(viewCounts.keySet()));
                    for (DramaInfo2 dramaInfo2: dramaInfos) {
                        Integer viewCount = viewCounts.get(dramaInfo2.getKey());
                        if (viewCount != null) {
                            mostTrending.add(new MostTrendingItem(dramaInfo2, viewCount.intValue()));
                            continue;
                        }
                        DramaRepository.logger.error("getMostTrending, data from map is null", null);
                    }
                }
                return mostTrending;
            }
        }
    }
}
