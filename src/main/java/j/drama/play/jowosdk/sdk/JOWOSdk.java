/*
 * Static entry point of the drama SDK, whose calls all share state held in the SdkManager, PrefsUtils and
 * SharedHelpers singletons. init must run first. It checks the config, installs the signing HTTP client,
 * checks the app signature, encrypts the app secret with two signature values and stores the
 * result in SdkManager. It then either posts an init request or, when a token and user id are cached
 * for the same androidId, reports success at once. Every init call also registers lifecycle
 * tracking and fetches remote config. The request methods build a JSON body, post it to the base
 * URL plus an endpoint, and hand the reply to a dedicated callback class; most of them stop first
 * if SdkManager.checkInit fails.
 */
package j.drama.play.jowosdk.sdk;

import tasks.ClearCacheTask;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import callbacks.InitCallback;

import lifecycle.ActivityCallbacks;

import app.deeplink.Analytics;

import ads.helpers.StringUtils;
import ads.util.AdHelper;

import app.carousel2.DramaPlayTask;

import app.dispatch4.AdmobMediationAdapter;
import app.dispatch4.DramaInfoCallback;
import app.dispatch4.DramaListCallback;
import app.dispatch4.DramaRepository;
import app.dispatch4.PrefsUtils;
import app.dispatch4.SdkManager;
import app.dispatch4.SharedHelpers;
import app.dispatch4.TypedResponseCallback;

import app.drama.network.ApiCall;
import app.drama.network.HttpManager;
import app.drama.network.BlockListCallback;
import app.drama.network.ConfigFetcher;
import app.drama.network.InitRequester;
import app.drama.network.LifecycleTracker;
import app.drama.network.NoOpCallback;
import app.drama.network.PostRequest;
import app.drama.network.SignInterceptor;
import app.drama.network.TagListCallback;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.BlockInfoResponse;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.entity.response.TagListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;


import integrity.app.signature.check.AppSignatureInfo;

import org.json.JSONException;
import org.json.JSONObject;




import config.SdkConfig;

import logging.LogConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class JOWOSdk {

    private static ActivityCallbacks activityCallbacks;

    /**
     * A null config or application is answered straight on the caller's thread with code 1001;
     * later failures go through SdkManager.logInitResult. The callback is used on every path, so it must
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
        SdkConfig configData = new SdkConfig();
        configData.appId = config.getAppId();
        configData.debug = config.isDebug();
        configData.androidId = config.getAndroidId();
        // A secret never set on the builder is treated as an empty string, so both reach the
        // "appsecret is empty" result below.
        final String appSecret = config.getAppSecret() == null ? "" : config.getAppSecret().toUpperCase();

        // 保存 Application
        SdkManager.application = application;

        // 初始化 HTTP 客户端
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        builder.connectTimeout(30_000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30_000, TimeUnit.MILLISECONDS);
        // The HTTP client is installed before the signature check, so it stays in place even when
        // init fails below.
        HttpManager.getInstance(null).client = builder.build();

        // 校验签名并生成密钥
        final long t0 = System.currentTimeMillis();
        // With no app signatures, init ends with code 5000 before any config is stored in SdkManager.
        if (AppSignatureInfo.getInstance().getSignatureCount() == 0) {
            SdkManager.logInitResult(callback, new Result<>(5000, " package is error"));
            return;
        }
        // Any exception from reading signatures or encrypting is swallowed; the encryptedSecret
        // check below then stops init if no value was assigned.
        try {
            String sigB = AppSignatureInfo.getInstance().getSignature("B");
            String sigC = AppSignatureInfo.getInstance().getSignature("C");
            String encrypted = AdHelper.encryptAesHex(appSecret, sigB, sigC);

            configData.encryptedSecret = encrypted;
            configData.secretB = sigB;
            configData.secretC = sigC;
        } catch (Exception e) {
        }

        // 验证必填项
        if (StringUtils.isEmpty((String) configData.appId)) {
            SdkManager.logInitResult(callback, new Result<>(1001, "appId is empty"));
            return;
        }
        if (StringUtils.isEmpty((String) configData.encryptedSecret)) {
            SdkManager.logInitResult(callback, new Result<>(1001, "appsecret  is empty"));
            return;
        }

        // 存储配置
        SdkManager.getInstance().config = configData;

        // The package name is stored only after all validation has passed.
        SdkManager.getInstance().packageName = application.getPackageName();

        // 恢复用户会话
        SdkManager sdk = SdkManager.getInstance();
        if (sdk.token == null) {
            // The token is loaded from the "ut" preference only when SdkManager does not already hold
            // one in memory.
            sdk.token = PrefsUtils.getInstance().getString("ut", "");
        }
        boolean noToken = StringUtils.isEmpty(sdk.token);
        String androidId = (String) configData.androidId;
        SdkManager.getInstance();
        // Compares the configured androidId with the one saved under "aid" to tell whether the
        // same app user is signing in again.
        boolean sameId = TextUtils.equals(androidId, PrefsUtils.getInstance().getString("aid", ""));
        if (!sameId) {
            AdmobMediationAdapter.getInstance();
        }
        SdkManager sdkCore = SdkManager.getInstance();
        if (sdkCore.userId == null) {
            // The user id likewise falls back to the "uid" preference when none is in memory.
            sdkCore.userId = PrefsUtils.getInstance().getString("uid", "");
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
                if (!StringUtils.isEmpty(PrefsUtils.getInstance().getString("uuid", ""))) {
                    object.put("uuid", "" + PrefsUtils.getInstance().getString("uuid", ""));
                } else {
                    String uuid = "" + UUID.randomUUID();
                    Analytics.record("uuid", uuid);
                    object.put("uuid", uuid);
                }
                object.put("appUserId", appUserId);
            } catch (JSONException e) {
            }
            SharedHelpers.getInstance();
            String url = SharedHelpers.getApiHost() + "SdkUser/init";
            MediaType contentType = MediaType.get("application/json; charset=utf-8");
            String body = object.toString();
            PostRequest request = new PostRequest(url, body, contentType);
            // The request is asynchronous, so init returns before the result; InitResponseHandler
            // passes the outcome to the caller's callback.
            new ApiCall(request).enqueue(new app.dispatch4.InitCallback(initCallback));
        } else {
            // 跳过网络请求，使用缓存
            AdmobMediationAdapter.getInstance();
            // On the cached path the session is refreshed instead of asking the server for a new
            // one.
            AdmobMediationAdapter.reset();
            // The cached response carries only the user id and nothing else.
            InitResponse response = new InitResponse();
            response.setUserId(savedUserId);
            SdkManager.logInitResult(callback, new Result<>(0, "OK", response));
        }

        // 启动会话追踪
        LifecycleTracker tracker = LifecycleTracker.getInstance();
        Application app = SdkManager.application;
        if (app != null && activityCallbacks == null) {
            // ActivityCallbacks is registered once, so calling init again does not register
            // tracking twice.
            activityCallbacks = new ActivityCallbacks(tracker, 2);
            app.registerActivityLifecycleCallbacks(activityCallbacks);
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
        SharedHelpers.getInstance();
        String configUrl = SharedHelpers.getApiHost() + "SdkConfig/getSdkConfig";
        MediaType configType = MediaType.get("application/json; charset=utf-8");
        PostRequest configRequest = new PostRequest(configUrl, "", configType);
        // The config fetch is sent with an empty body on both init branches, even while the init
        // request is still pending.
        new ApiCall(configRequest).enqueue(new TypedResponseCallback(1));
    }

    /**
     * The version is a fixed string and does not depend on init.
     */
    public static String getSDKVersion() {
        return "1.0.11";
    }

    public static boolean isInitSuccess() {
        // Reads the initialized flag held by SdkManager, which nothing in this class sets.
        return SdkManager.getInstance().initialized;
    }

    public static void setContentLanguage(String language) {
        // The language is kept in SdkManager and sent as the "language" field by the request methods
        // below.
        SdkManager.getInstance().language = language;
        Analytics.record("ld", language);
    }

    /**
     * There is no checkInit here, so this request is sent even when init never succeeded.
     */
    public static void requestTagList(Callback<TagListResponse> callback) {
        SdkManager.getInstance();
        DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            // A null or empty language is sent as an empty string, not left out.
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/getTagsList";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new TagListCallback(callback));
    }

    public static void requestBlockList(Callback<BlockInfoResponse> callback) {
        // When checkInit returns false, no request is sent.
        if (!SdkManager.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/getVideoBlock";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new BlockListCallback(callback));
    }

    public static void requestFeedListByBlockId(int page, int pageSize, int blockId, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkManager.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("blockId", blockId);
            object.put("pageSize", pageSize);
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
        } catch (JSONException e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/getVideoList";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        // page and pageSize go to the callback, which needs them to build the PageResult.
        new ApiCall(request).enqueue(new DramaListCallback(page, pageSize, callback));
    }

    /**
     * Like requestTagList, this sends the request without calling checkInit.
     */
    public static void searchFeedList(String name, int sort, int tagSearch, int langSearch, int page, int pageSize, Callback<PageResult<List<DramaInfo>>> callback) {
        SdkManager.getInstance();
        DramaRepository repository = DramaRepository.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("sort", sort);
            object.put("tagSearch", tagSearch);
            object.put("langSearch", langSearch);
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
        } catch (Exception e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/videoSearch";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new DramaListCallback(page, pageSize, callback));
    }

    public static void requestFeedListByTagIds(int page, int pageSize, ArrayList<Integer> tagList, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkManager.getInstance().checkInit(callback)) {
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
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("tagId", builder.toString());
        } catch (Exception e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/videoTagsSearch";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new DramaListCallback(page, pageSize, callback));
    }

    public static void requestFeedListByVidList(ArrayList<Integer> vids, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkManager.getInstance().checkInit(callback)) {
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
            object.put("language", !StringUtils.isEmpty(SdkManager.getInstance().getLanguage()) ? SdkManager.getInstance().getLanguage() : "");
            object.put("vid", builder.toString());
        } catch (Exception e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkVideoCenter/videoIdSearch";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new DramaListCallback(0, 0, callback));
    }

    public static void requestDramaDetail(int vid, int dramaNum, Callback<DramaPlay> callback) {
        if (!SdkManager.getInstance().checkInit(callback)) {
            return;
        }
        DramaRepository repository = DramaRepository.getInstance();
        // Both the success and the failure outcome go through this fallback callback, never
        // straight to the caller's callback.
        DramaInfoCallback detailCallback = new DramaInfoCallback(repository, callback, vid, dramaNum);
        SharedPreferences preferences = PrefsUtils.getInstance().prefs;
        Result result;
        // 记录时间在一天以内（或未保存 Application）时才发起请求
        if (Math.abs((preferences != null ? preferences.getLong("b", -1L) : -1L) - System.currentTimeMillis()) <= 86400000L
                || SdkManager.application == null) {
            try {
                // The detail task runs on a newly created single-thread executor, so the caller
                // hears about the outcome only through detailCallback.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DramaPlayTask(repository, vid, dramaNum, detailCallback));
                executor.shutdown();
                return;
            } catch (Exception e) {
                // If the executor cannot accept the task, the same 1002 failure is reported as in
                // the stale branch.
                result = new Result<>(1002, "request fail, network code:  -20001");
            }
        } else {
            AdmobMediationAdapter.getInstance();
            AdmobMediationAdapter.reset();
            result = new Result<>(1002, "request fail, network code:  -20001");
        }
        detailCallback.result(result);
    }

    /**
     * Sent without checkInit; NoOpCallback drops the reply, so the caller never learns whether the
     * progress was saved.
     */
    public static void requestReadProgress(int vid, int dramaNum) {
        SdkManager.getInstance();
        LifecycleTracker.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("vid", vid);
            if (dramaNum > 1) {
                object.put("dramaNum", dramaNum);
            } else {
                object.put("dramaNum", 1);
            }
        } catch (JSONException e) {
        }
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkUser/saveVideoProgress";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new NoOpCallback());
    }

    public static void requestWatchHistory(int page, int pageSize, Callback<PageResult<List<DramaInfo>>> callback) {
        if (!SdkManager.getInstance().checkInit(callback)) {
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
        SharedHelpers.getInstance();
        String url = SharedHelpers.getApiHost() + "SdkUser/getVideoHistory";
        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        String body = object.toString();
        PostRequest request = new PostRequest(url, body, contentType);
        new ApiCall(request).enqueue(new DramaListCallback(page, pageSize, callback));
    }

    /**
     * 清除视频缓存
     */
    public static void clearDramaCache() {
        SdkManager.getInstance();
        AdmobMediationAdapter.getInstance();
        // Clearing happens only after init has stored the Application, and it runs off the
        // caller's thread.
        if (SdkManager.application != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ClearCacheTask(20));
            executor.shutdown();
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
