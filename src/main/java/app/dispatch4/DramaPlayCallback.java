/*
 * Parses the getVideoDramaInfo response and reports a Result to the callback. A non-success body
 * becomes a Result with the server's code and message. A success body carries an encrypted episode
 * list and encrypted video info. These are decrypted with two signature values, mapped to Episodes
 * and DramaInfo, and searched for the requested episode to fill a DramaPlay. Code 0 is sent only
 * when fileId and playerSign are non-empty and the response's package or test package matches the
 * SDK's package name. After that the view is logged and the drama list is fetched.
 */
package app.dispatch4;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.util.AdHelper;

import app.coroutines.dispatch.StringBuilderHelper;

import integrity.app.signature.check.AppSignatureInfo;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DramaPlayCallback extends StringResponseCallback {
    public final DramaRepository repository;
    public final Callback callback;
    public final int dramaNum;
    public final int vid;

    public DramaPlayCallback(final DramaRepository this$0, final Callback callback, final int dramaNum, final int vid) {
        this.repository = this$0;
        this.callback = callback;
        this.dramaNum = dramaNum;
        this.vid = vid;
    }

    @Override
    public final void onFailure(final Exception ex) {
        AppUpdateManagerProvider.reportError();
        // Transport failures are reported as code 1002, with the exception message appended to
        // "request fail ".
        this.callback.result(new Result<>(1002, StringBuilderHelper.appendMessage(ex, new StringBuilder("request fail "))));
    }

    @Override
    public final void onSuccess(Object response) {
        String jsonStr = (String) response;
        int vid = this.vid;
        DramaRepository repository = this.repository;
        Callback callback = this.callback;
        Result obj;
        // An error body is read for code and message, and missing fields default to 0 and an empty
        // string. A body with no code field therefore reports code 0 with no DramaPlay.
        if (!AppUpdateManagerProvider.isSuccess(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String message = jsonObject.optString("message", "");
                int code = jsonObject.optInt("code", 0);
                callback.result(new Result<>(code, message));
                return;
            } catch (JSONException ex2) {
                // An error body that is not valid JSON becomes 1002 with the parser's message and
                // is delivered after the if/else.
                obj = new Result<>(1002, "request fail " + ex2.getMessage());
            }
        } else {
            // Set just before the success result is sent, so exceptions from the follow-up calls
            // are not reported a second time.
            boolean delivered = false;
            try {
                int dramaNum = this.dramaNum;
                // Zero or negative requests are treated as episode 1, the same value
                // DramaInfoCallback sends in its request body.
                if (dramaNum <= 0) {
                    dramaNum = 1;
                }
                JSONObject data = new JSONObject(jsonStr).getJSONObject("data");
                String encryptedList = data.getString("list");
                String encryptedInfo = data.getString("videoInfo");
                // Both decryptions use the same pair of signature values. A missing list or
                // videoInfo key throws JSONException and ends in a 1002 result.
                String firstKey = AppSignatureInfo.getInstance().getSignature("B");
                String secondKey = AppSignatureInfo.getInstance().getSignature("C");
                JSONArray array = new JSONArray(AdHelper.decryptAesHex(encryptedList, firstKey, secondKey));
                DramaPlay dramaPlay = new DramaPlay();
                DramaInfo dramaInfo = new DramaInfo();
                JSONObject infoObject = new JSONObject(AdHelper.decryptAesHex(encryptedInfo, firstKey, secondKey));
                dramaInfo.setVid(infoObject.optInt("vid", 0));
                dramaInfo.setLanguage(infoObject.optString("language", ""));
                dramaInfo.setName(infoObject.optString("name", ""));
                dramaInfo.setDescription(infoObject.optString("description", ""));
                dramaInfo.setDramaCount(infoObject.optInt("dramaCount", 0));
                dramaInfo.setIsDubbing(infoObject.optInt("isDubbing", 0));
                dramaInfo.setCover(infoObject.optString("cover", ""));
                dramaInfo.setCoverHor(infoObject.optString("coverHor", ""));
                dramaInfo.setDramaNum(infoObject.optInt("dramaNum", 0));
                ArrayList list = new ArrayList<>();
                // Both sides of the package comparison are stripped of spaces and lowercased, so
                // "A.B C" matches "a.bc".
                String packageName = infoObject.optString("package", "").replace(" ", "").toLowerCase();
                String testPackage = infoObject.optString("testPackage", "").replace(" ", "").toLowerCase();
                // Every episode is added to the list, but only one whose dramaNum equals the
                // requested number fills the DramaPlay. If several match, the last one wins. If
                // none matches, DramaPlay keeps the values it was constructed with.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Episodes episodes = new Episodes();
                    episodes.setDramaNum(jsonObject.optInt("dramaNum", 0));
                    episodes.setVid(jsonObject.optInt("vid", 0));
                    episodes.setPlayerSign(jsonObject.optString("playerSign", ""));
                    episodes.setExpireTime(jsonObject.optLong("expireTime", 0L));
                    // saveTime is the local clock at parse time, so the episodes of one response
                    // share nearly the same timestamp.
                    episodes.setSaveTime(System.currentTimeMillis());
                    episodes.setFileId(jsonObject.optString("fileId", ""));
                    episodes.setLanguage(jsonObject.optString("language", ""));
                    episodes.setDramaInfo(dramaInfo);
                    list.add(episodes);
                    if (episodes.getDramaNum() == dramaNum) {
                        dramaPlay.setDramaNum(episodes.getDramaNum());
                        dramaPlay.setFileId(episodes.getFileId());
                        dramaPlay.setExpireTime(episodes.getExpireTime());
                        dramaPlay.setSaveTime(episodes.getSaveTime());
                        dramaPlay.setPlayerSign(episodes.getPlayerSign());
                        dramaPlay.setDramaCount(dramaInfo.getDramaCount());
                        dramaPlay.setVid(episodes.getVid());
                        dramaPlay.setName(dramaInfo.getName());
                        dramaPlay.setDescription(dramaInfo.getDescription());
                        dramaPlay.setLanguage(dramaInfo.getLanguage());
                        dramaPlay.setCover(dramaInfo.getCover());
                        dramaPlay.setCoverHor(dramaInfo.getCoverHor());
                        dramaPlay.setIsDubbing(dramaInfo.getIsDubbing());
                    }
                }
                Result obj2;
                // A playable result needs both fileId and playerSign; if either is empty the
                // result is code 1003.
                if (!AppUpdateManagerProvider.isEmpty(dramaPlay.getFileId())
                        && !AppUpdateManagerProvider.isEmpty(dramaPlay.getPlayerSign())) {
                    // Only the configured package or test package may play the episode.
                    if (packageName.equals(SdkManager.getInstance().packageName.replace(" ", "").toLowerCase())
                            || testPackage.equals(SdkManager.getInstance().packageName.replace(" ", "").toLowerCase())) {
                        // The cache check and the background hand-off of the episode list run only
                        // when SdkManager has an application. The OK result is sent either way.
                        if (SdkManager.application != null) {
                            DramaRepository.refreshIfExpired();
                            // A new single-thread executor is created on every call and shut down
                            // at once. shutdown still lets the queued DeferredFlushTask finish.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new DeferredFlushTask(list, 1));
                            executor.shutdown();
                        }
                        delivered = true;
                        // The view log and the drama-list request run after the callback returns,
                        // so a slow callback delays them. Any exception they throw is dropped by
                        // the delivered check.
                        callback.result(new Result<>(0, "OK", dramaPlay));
                        DramaRepository.saveVideoLogs(vid, dramaNum);
                        DramaRepository.fetchDramaList(repository, vid);
                        return;
                    }
                    // A package mismatch is reported as code 5000.
                    obj2 = new Result<>(5000, " 包名不支持");
                } else {
                    obj2 = new Result<>(1003, " 返回的数据 fileId 或 playsign 是空");
                }
                callback.result(obj2);
                return;
            } catch (Exception ex) {
                // Once the success result has gone out, a later exception is dropped instead of
                // being sent as a second result.
                if (delivered) {
                    return;
                }
                obj = new Result<>(1002, StringBuilderHelper.appendMessage(ex, new StringBuilder("request fail ")));
            }
        }
        callback.result(obj);
    }
}
