/*
 * Holds a lazily created shared instance and static helpers for drama data. The helpers report
 * watch logs, turn a list response into a PageResult of DramaInfo for a Callback, request a
 * drama's episode list for ConfigCallback, and start an update check at most once per 24 hours.
 * The request helpers build a JSON body, POST it through ApiCall and return before any answer
 * arrives.
 */
package app.drama.network;

import android.content.SharedPreferences;

import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.UpdateTask;

import ads.helpers.StringUtils;

import v40.b0_2;
import v40.c0_2;

/**
 * 剧目仓库类
 * 负责管理剧目相关的数据和操作
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DramaRepository {

    // 单例实例
    public static DramaRepository instance;
    
    /**
     * 获取单例实例（双重检查锁定）
     */
    public static DramaRepository getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating one.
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
     * 记录播放日志到服务器
     * @param vid 视频ID
     * @param dramaNum 剧集序号
     */
    public static void saveVideoLogs(int vid, int dramaNum) {
        // 构建请求参数JSON
        JSONObject jsonObject = new JSONObject();
        try {
            // dramaNum goes as a number only when above 1; 1, 0 or a negative value is sent as the
            // string "1", so dramaNum 0 posts "dramaNum":"1".
            jsonObject.put("vid", vid);
            // 根据剧集序号决定如何传递参数
            if (dramaNum > 1) {
                jsonObject.put("dramaNum", dramaNum);
            } else {
                jsonObject.put("dramaNum", "1"); // 第一集或无序号时传1
            }
        } catch (JSONException ignored) {
        }

        // 上报播放记录
        SdkUser.getInstance().postJson(jsonObject.toString(), "SdkUser/saveUserVideoLogs");
    }


    /**
     * 解析从服务器接收到的剧目列表数据
     * 处理分页信息、剧目详情、标签信息等
     *
     * @param page        当前页码
     * @param pageCount   每页数量
     * @param response    服务器返回的原始JSON响应字符串
     * @param callback    回调处理器，接收解析结果
     */
    public static void parseDramaList(int page, int pageCount, String response, Callback callback) {
        // A non-empty response is parsed as a list; any JSONException on that path yields code
        // 1002 with the raw response appended.
        if (StringUtils.isNotEmpty(response)) {
            try {
                // 解析响应数据
                JSONObject jsonResponse = new JSONObject(response);
                JSONObject data = jsonResponse.optJSONObject("data");
                // Without a data object the server's code and message are passed on, defaulting to
                // 0 and an empty message, so a body of {} reports code 0 with no page.
                if (data == null) {
                    // 无 data 时解析错误响应中的 code 和 message
                    Result result = new Result<>(jsonResponse.optInt("code", 0), jsonResponse.optString("message", ""));
                    callback.result(result);
                    return;
                }
                // getJSONArray throws when list is absent or not an array, unlike the opt calls
                // around it, and that leads to the 1002 result.
                JSONArray dataArray = data.getJSONArray("list"); // 剧目列表数据数组

                // 获取总数量
                int total = data.optInt("count", 0);
                ArrayList<DramaInfo> list = new ArrayList<>();

                // 构造分页结果对象
                PageResult pageResult = new PageResult<>();
                pageResult.setTotalCount(total);
                pageResult.setList(list);

                // 计算是否有下一页
                boolean hasNext = total > 0 && page > 0 && pageCount > 0 && page * pageCount < total;
                // hasNext needs all three numbers positive and fewer items read than the total:
                // page 2 of size 10 with count 25 gives 20 < 25, true; page 3 gives 30, false.
                pageResult.setHasNext(hasNext);

                // 解析每个剧目项
                for (int i = 0; i < dataArray.length(); i++) {
                    DramaInfo dramaInfo = new DramaInfo();
                    JSONObject dataItem = dataArray.getJSONObject(i);

                    // 设置基础信息
                    dramaInfo.setVid(dataItem.optInt("vid")); // 视频ID
                    dramaInfo.setLanguage(dataItem.optString("language")); // 语言
                    dramaInfo.setName(dataItem.optString("name")); // 剧名
                    dramaInfo.setDescription(dataItem.optString("description")); // 描述
                    dramaInfo.setCover(dataItem.optString("cover")); // 封面图
                    dramaInfo.setCoverHor(dataItem.optString("coverHor")); // 横向封面图
                    dramaInfo.setDramaCount(dataItem.optInt("dramaCount")); // 集数
                    dramaInfo.setIsDubbing(dataItem.optInt("isDubbing")); // 是否配音

                    // 解析标签信息
                    JSONArray tagInfosArray = dataItem.optJSONArray("tagInfos");
                    ArrayList<TagInfo> tagInfos = new ArrayList<>();

                    // Items without tagInfos still get an empty tag list.
                    if (tagInfosArray != null) {
                        for (int j = 0; j < tagInfosArray.length(); j++) {
                            JSONObject tagInfosItem = tagInfosArray.getJSONObject(j);
                            String tagLanguage = tagInfosItem.optString("tagLanguage");
                            String tagName = tagInfosItem.optString("tagName");
                            int tagId = tagInfosItem.optInt("tagId", 0);
                            int typeId = tagInfosItem.optInt("typeId", 0);
                            TagInfo tagInfo = new TagInfo(tagId, tagLanguage, tagName, typeId);
                            tagInfos.add(tagInfo);
                        }
                    }

                    dramaInfo.setTagInfos(tagInfos); // 设置标签列表
                    list.add(dramaInfo); // 添加到结果列表
                }

                // 创建成功结果并回调
                Result result = new Result<>(0, "OK", pageResult);
                // Success uses code 0 and message OK; the list was filled after being set on the
                // PageResult, so the page holds every item.
                callback.result(result);
            } catch (JSONException e) {
                // JSON解析错误时生成错误回调
                Result result = new Result<>(1002, StringUtils.concat("request fail ", response));
                callback.result(result);
            }
            return;
        } else {
            // 解析错误响应中的 code 和 message
            try {
                // A response that isNotEmpty rejects is still tried as JSON; a parsable object
                // gives its code and message, and a parse failure gives 1002 with the parser's
                // message.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message", "");
                int code = jsonObject.optInt("code", 0);
                Result result = new Result<>(code, message);
                callback.result(result);
                return;
            } catch (JSONException e) {
                // 响应解析错误，返回异常信息
                Result result = new Result<>(1002, "request fail " + e.getMessage());
                callback.result(result);
                return;
            }
        }
    }

    /**
     * 从服务器获取剧目的剧集列表
     *
     * @param repository 剧目仓库
     * @param vid 视频ID
     */
    public static void fetchDramaList(DramaRepository repository, int vid) {
        // 构建请求参数JSON用于获取剧集列表
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
        } catch (JSONException ignored) {
        }
        // The body holds only vid; ConfigCallback, built with the given repository, receives the
        // answer.
        String defaultUrl = ApiUrls.getInstance().getBaseUrl() + "SdkVideoCenter/getVideoDramaList";
        // 创建异步任务请求剧集列表
        c0_2 mediaType = b0_2.b("application/json; charset=utf-8");
        String content = jsonObject.toString();
        PostRequest postRequest = new PostRequest(defaultUrl, content, mediaType);
        ApiCall apiCall = new ApiCall(postRequest);

        // 发起异步HTTP请求获取剧集列表
        apiCall.enqueue(new ConfigCallback(repository));
    }

    /**
     * 检查每日更新
     * 避免短时间内频繁发起网络请求
     */
    public static void checkDailyUpdate() {
        SharedPreferences preferences = Prefs.getInstance().preferences;
        // Missing preferences or no stored value give -1, so the distance from now is large and
        // the check goes ahead.
        long lastUpdateTime = preferences != null ? preferences.getLong("b", -1L) : -1L;
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a stored time in the future count too: a clock set back by two days still
        // passes the 24-hour test.
        long distance = Math.abs(lastUpdateTime - currentTime);
        long cycleTime = 24L * 60L * 60L * 1000L; // 24小时
        // 距上次检查超过24小时且SDK配置存在时才检查更新
        if (distance > cycleTime && SdkCore.sdkConfig != null) {
            // 获取当前系统时间
            long currentDate = System.currentTimeMillis();
            // 保存最后一次更新的日期
            SharedPreferences editPreferences = Prefs.getInstance().preferences;
            if (editPreferences != null) {
                // The time is saved before the task runs, so any call within the next 24 hours
                // skips the check whatever the task's outcome.
                editPreferences.edit().putLong("b", currentDate).apply();
            }
            // 启动后台线程检查更新信息
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // A new single-thread executor runs the task; shutdown lets it finish, refuses more
            // work and lets the thread end.
            executorService.execute(new UpdateTask(22));
            executorService.shutdown();
        }
    }
}
