/*
 * Static entry point of the drama SDK, whose calls all share state held in the SdkCore, Prefs and
 * ApiUrls singletons. init must run first. It checks the config, installs the signing HTTP client,
 * checks the app signature, encrypts the app secret with two signature values and stores the
 * result in SdkCore. It then either posts an init request or, when a token and user id are cached
 * for the same androidId, reports success at once. Every init call also registers lifecycle
 * tracking and fetches remote config. The request methods build a JSON body, post it to the base
 * URL plus an endpoint, and hand the reply to a dedicated callback class; most of them stop first
 * if SdkCore.checkInit fails.
 */
package j.drama.play.jowosdk.sdk;

import tasks.ClearCacheTask;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import callbacks.InitCallback;

import lifecycle.ActivityCallbacks;

import app.deeplink.Analytics;

import app.drama.network.ApiCall;
import app.drama.network.ApiClientHolder;
import app.drama.network.ApiUrls;
import app.drama.network.BlockListCallback;
import app.drama.network.ConfigCallback;
import app.drama.network.ConfigFetcher;
import app.drama.network.DramaDetailTask;
import app.drama.network.DramaInfoFallbackCallback;
import app.drama.network.DramaRepository;
import app.drama.network.FeedListCallback;
import app.drama.network.InitRequester;
import app.drama.network.InitResponseHandler;
import app.drama.network.LifecycleTracker;
import app.drama.network.NoOpCallback;
import app.drama.network.PostRequest;
import app.drama.network.Prefs;
import app.drama.network.SdkConfigData;
import app.drama.network.SdkCore;
import app.drama.network.SearchCallback;
import app.drama.network.SignInterceptor;
import app.drama.network.TagFeedCallback;
import app.drama.network.TagListCallback;
import app.drama.network.UserSession;
import app.drama.network.VidSearchCallback;
import app.drama.network.WatchHistoryCallback;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.BlockInfoResponse;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.entity.response.TagListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.text.Regex;

import integrity.app.signature.check.AppSignatureInfo;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringUtils;

import cipher.Crypto;

import http.ContentType;
import http.ContentTypes;
import http.HttpClientBuilder;
import http.HttpClientWrapper;

import logging.LogConfig;

public class JOWOSdk {

    /**
     * A null config or application is answered straight on the caller's thread with code 1001;
     * later failures go through SdkCore.deliver. The callback is used on every path, so it must
     * not be null.
     */
    public static void init(Application application, Config config, Callback<InitResponse> callback) {
        if (config == null) {
            callback.result(new Result<>(1001, "config is null"));
            return;
        }
        if (application == null) {
            callback.result(new Result<>(1001, "application is null"));
            return;
        }

        // 准备配置信息
        SdkConfigData configData = new SdkConfigData(0);
        configData.appId = config.getAppId();
        configData.debug = config.isDebug();
        configData.androidId = config.getAndroidId();
        // A secret never set on the builder throws NullPointerException here, before the emptiness
        // check below. Only an empty string reaches the "appsecret is empty" result.
        final String appSecret = config.getAppSecret().toUpperCase();

        // 保存 Application
        SdkCore.application = application;

        // 初始化 HTTP 客户端
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.addInterceptor(new SignInterceptor());
        builder.setConnectTimeout(30_000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(30_000, TimeUnit.MILLISECONDS);
        // The HTTP client is installed before the signature check, so it stays in place even when
        // init fails below.
        ApiClientHolder.setHttpClient(new HttpClientWrapper(builder));

        // 校验签名并生成密钥
        final long t0 = System.currentTimeMillis();
        // With no app signatures, init ends with code 5000 before any config is stored in SdkCore.
        if (AppSignatureInfo.getInstance().getSignatureCount() == 0) {
            SdkCore.deliver(callback, new Result<>(5000, " package is error"));
            return;
        }
        // Any exception from reading signatures or encrypting is swallowed; the encryptedSecret
        // check below then stops init if no value was assigned.
        try {
            String sigB = AppSignatureInfo.getInstance().getSignature("B");
            String sigC = AppSignatureInfo.getInstance().getSignature("C");
            String encrypted = Crypto.encrypt(appSecret, sigB, sigC);

            configData.encryptedSecret = encrypted;
            configData.secretB = sigB;
            configData.secretC = sigC;
        } catch (Exception e) {
        }

        // 验证必填项
        if (StringUtils.isEmpty((String) configData.appId)) {
            SdkCore.deliver(callback, new Result<>(1001, "appId is empty"));
            return;
        }
        if (StringUtils.isEmpty((String) configData.encryptedSecret)) {
            SdkCore.deliver(callback, new Result<>(1001, "appsecret  is empty"));
            return;
        }

        // 存储配置
        SdkCore.getInstance().config = configData;

        // The package name is stored only after all validation has passed.
        SdkCore.getInstance().packageName = application.getPackageName();

        // 恢复用户会话
        SdkCore sdk = SdkCore.getInstance();
        if (sdk.token == null) {
            // The token is loaded from the "ut" preference only when SdkCore does not already hold
            // one in memory.
            sdk.token = Prefs.getInstance().getString("ut", "");
        }
        boolean noToken = StringUtils.isEmpty(sdk.token);
        String androidId = (String) configData.androidId;
        SdkCore.getInstance();
        // Compares the configured androidId with the one saved under "aid" to tell whether the
        // same app user is signing in again.
        boolean sameId = TextUtils.equals(androidId, Prefs.getInstance().getString("aid", ""));
        if (!sameId) {
            UserSession.getInstance();
        }
        SdkCore sdkCore = SdkCore.getInstance();
        if (sdkCore.userId == null) {
            // The user id likewise falls back to the "uid" preference when none is in memory.
            sdkCore.userId = Prefs.getInstance().getString("uid", "");
        }
        String savedUserId = sdkCore.userId;

        LogConfig.debug = configData.debug;
        Analytics.record("aid", (String) configData.androidId);
        // A network init runs when any one of three holds: no token, a changed androidId, or no
        // saved user id. On a first launch all three hold. On a later launch with the same id the
        // else branch reports code 0 with the cached user id and makes no request.
        if (noToken || !sameId || StringUtils.isEmpty(savedUserId)) {
            // 完整初始化流程
            if (InitRequester.instance == null) {
                // Double-checked locking creates the InitRequester once, even if several threads
                // call init together.
                synchronized (InitRequester.class) {
                    if (InitRequester.instance == null) {
                        InitRequester.instance = new InitRequester(0);
                    }
                }
            }
            String appUserId = (String) configData.androidId;
            // t0 was taken before the signature check and is passed on, so the callback can tell
            // how long init took.
            InitCallback initCallback = new InitCallback(callback, t0, 3);
            JSONObject object = new JSONObject();
            try {
                // A stored "uuid" is reused; otherwise a fresh random one is recorded with
                // Analytics and sent. It is not written to Prefs here.
                if (!StringUtils.isEmpty(Prefs.getInstance().getString("uuid", ""))) {
                    object.put("uuid", "" + Prefs.getInstance().getString("uuid", ""));
                } else {
                    String uuid = "" + UUID.randomUUID();
                    Analytics.record("uuid", uuid);
                    object.put("uuid", uuid);
                }
                object.put("appUserId", appUserId);
            } catch (JSONException e) {
            }
            ApiUrls.getInstance();
            String url = ApiUrls.getBaseUrl() + "SdkUser/init";
            Regex pattern = ContentType.PATTERN;
            ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
            String body = object.toString();
            PostRequest request = new PostRequest(url, body, contentType);
            // The request is asynchronous, so init returns before the result; InitResponseHandler
            // passes the outcome to the caller's callback.
            new ApiCall(request).enqueue(new InitResponseHandler(initCallback));
        } else {
            // 跳过网络请求，使用缓存
            UserSession.getInstance();
            // On the cached path the session is refreshed instead of asking the server for a new
            // one.
            UserSession.refresh();
            // The cached response carries only the user id and nothing else.
            InitResponse response = new InitResponse();
            response.setUserId(savedUserId);
            SdkCore.deliver(callback, new Result<>(0, "OK", response));
        }

        // 启动会话追踪
        LifecycleTracker tracker = LifecycleTracker.getInstance();
        Application app = SdkCore.application;
        if (app != null) {
            // Every init call registers another ActivityCallbacks, so calling init twice registers
            // tracking twice.
            app.registerActivityLifecycleCallbacks(new ActivityCallbacks(tracker, 2));
        }

        // 获取远程配置
        if (ConfigFetcher.instance == null) {
            // Same lazy creation as InitRequester, guarded by its own class lock.
            synchronized (ConfigFetcher.class) {
                if (ConfigFetcher.instance == null) {
                    ConfigFetcher.instance = new ConfigFetcher(0);
                }
            }
        }
        ApiUrls.getInstance();
        String configUrl = ApiUrls.getBaseUrl() + "SdkConfig/getSdkConfig";
        Regex configPattern = ContentType.PATTERN;
        ContentType configType = ContentTypes.parse("application/json; charset=utf-8");
        PostRequest configRequest = new PostRequest(configUrl, "", configType);
        // The config fetch is sent with an empty body on both init branches, even while the init
        // request is still pending.
        new ApiCall(configRequest).enqueue(new ConfigCallback(1));
    }

    /**
     * The version is a fixed string and does not depend on init.
     */
    public static String getSDKVersion() {
        return "1.0.11";
    }

    public static boolean isInitSuccess() {
        // Reads the initialized flag held by SdkCore, which nothing in this class sets.
        return SdkCore.getInstance().initialized;
    }

    public static void setContentLanguage(String language) {
        // The language is kept in SdkCore and sent as the "language" field by the request methods
        // below.
        SdkCore.getInstance().language = language;
        Analytics.record("ld", language);
    }

    /**
     * There is no checkInit here, so this request is sent even when init never succeeded.
     */
    public static void requestTagList(Callback<TagListResponse> callback) {
        SdkCore.getInstance();
        DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            // A null or empty language is sent as an empty string, not left out.
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/getTagsList";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new TagListCallback(callback));
    }

    public static void requestBlockList(Callback<BlockInfoResponse> callback) {
        // When checkInit returns false, no request is sent.
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/getVideoBlock";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new BlockListCallback(callback));
    }

    public static void requestFeedListByBlockId(int page, int pageSize, int blockId, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("blockId", blockId);
            object.put("pageSize", pageSize);
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
        } catch (JSONException e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/getVideoList";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        // page and pageSize go to the callback, which needs them to build the PageResult.
        new ApiCall(request).enqueue(new FeedListCallback(repository, callback, page, pageSize));
    }

    /**
     * Like requestTagList, this sends the request without calling checkInit.
     */
    public static void searchFeedList(String name, int sort, int tagSearch, int langSearch, int page, int pageSize, Callback<PageResult<List<DramaInfo>>> callback) {
        SdkCore.getInstance();
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("sort", sort);
            object.put("tagSearch", tagSearch);
            object.put("langSearch", langSearch);
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/videoSearch";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new SearchCallback(repository, callback, page, pageSize));
    }

    public static void requestFeedListByTagIds(int page, int pageSize, ArrayList<Integer> tagList, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            // 标签 ID 以逗号拼接
            StringBuilder builder = new StringBuilder();
            // For tag ids [3, 7, 12] the loop builds "3,7,12", and an empty list gives "". A null
            // list throws inside the try, so the catch leaves the body as {}.
            for (int i = 0; i < tagList.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(tagList.get(i));
            }
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("tagId", builder.toString());
        } catch (Exception e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/videoTagsSearch";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new TagFeedCallback(repository, callback, page, pageSize));
    }

    public static void requestFeedListByVidList(ArrayList<Integer> vids, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            // 视频 ID 以逗号拼接
            StringBuilder builder = new StringBuilder();
            // Same joining as for tags: vids [5, 9] become "5,9". A null list leaves an empty
            // body, because the exception is thrown before any field is added.
            for (int i = 0; i < vids.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(vids.get(i));
            }
            object.put("language", !StringUtils.isEmpty(SdkCore.getInstance().getLanguage()) ? SdkCore.getInstance().getLanguage() : "");
            object.put("vid", builder.toString());
        } catch (Exception e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkVideoCenter/videoIdSearch";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new VidSearchCallback(repository, callback));
    }

    public static void requestDramaDetail(int vid, int dramaNum, Callback<DramaPlay> callback) {
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        // Both the success and the failure outcome go through this fallback callback, never
        // straight to the caller's callback.
        DramaInfoFallbackCallback detailCallback = new DramaInfoFallbackCallback(repository, callback, vid, dramaNum);
        SharedPreferences preferences = Prefs.getInstance().preferences;
        Result result;
        // 记录时间在一天以内（或未保存 Application）时才发起请求
        if (Math.abs((preferences != null ? preferences.getLong("b", -1L) : -1L) - System.currentTimeMillis()) <= 86400000L
                || SdkCore.application == null) {
            try {
                // The detail task runs on a newly created single-thread executor, so the caller
                // hears about the outcome only through detailCallback.
                Executors.newSingleThreadExecutor().execute(new DramaDetailTask(repository, vid, dramaNum, detailCallback));
                return;
            } catch (Exception e) {
                // If the executor cannot accept the task, the same 1002 failure is reported as in
                // the stale branch.
                result = new Result<>(1002, "request fail, network code:  -20001");
            }
        } else {
            UserSession.getInstance();
            UserSession.refresh();
            result = new Result<>(1002, "request fail, network code:  -20001");
        }
        detailCallback.result(result);
    }

    /**
     * Sent without checkInit; NoOpCallback drops the reply, so the caller never learns whether the
     * progress was saved.
     */
    public static void requestReadProgress(int vid, int dramaNum) {
        SdkCore.getInstance();
        LifecycleTracker.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("vid", vid);
            if (dramaNum > 1) {
                object.put("dramaNum", dramaNum);
            } else {
                object.put("dramaNum", "4");
            }
        } catch (JSONException e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkUser/saveVideoProgress";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new NoOpCallback());
    }

    public static void requestWatchHistory(int page, int pageSize, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkCore.getInstance().checkInit(callback)) {
            return;
        }
        LifecycleTracker.getInstance();
        JSONObject object = new JSONObject();
        // Unlike the feed requests, the history request sends no language field.
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
        }
        ApiUrls.getInstance();
        String url = ApiUrls.getBaseUrl() + "SdkUser/getVideoHistory";
        Regex pattern = ContentType.PATTERN;
        ContentType contentType = ContentTypes.parse("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new WatchHistoryCallback(page, pageSize, callback));
    }

    /**
     * 清除视频缓存
     */
    public static void clearDramaCache() {
        SdkCore.getInstance();
        UserSession.getInstance();
        // Clearing happens only after init has stored the Application, and it runs off the
        // caller's thread.
        if (SdkCore.application != null) {
            Executors.newSingleThreadExecutor().execute(new ClearCacheTask(20));
        }
    }

    /**
     * Immutable set of values copied from a Builder; init reads them once and copies them into
     * SdkConfigData.
     */
    public static class Config {
        private String appId;
        private boolean debug;
        private String appSecret;
        private String androidId;

        private Config(Builder builder) {
            this.appId = builder.appId;
            this.debug = builder.debug;
            this.androidId = builder.androidId;
            this.appSecret = builder.appSecret;
        }

        public String getAndroidId() {
            return androidId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public boolean isDebug() {
            return debug;
        }

        public static class Builder {
            private String appId;
            private boolean debug;
            private String androidId;
            private String appSecret;

            /**
             * build does no checks; init reports a missing appId or secret through its callback.
             */
            public Config build() {
                return new Config(this);
            }

            public String getAppSecret() {
                return appSecret;
            }

            @Deprecated
            public Builder setAndroidId(String androidId) {
                this.androidId = androidId;
                return this;
            }

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            public Builder setAppUserId(String appUserId) {
                this.androidId = appUserId;
                return this;
            }

            public Builder setDebug(boolean debug) {
                this.debug = debug;
                return this;
            }
        }
    }
}
