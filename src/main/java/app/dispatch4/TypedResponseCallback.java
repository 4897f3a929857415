/*
 * Handles responses according to the kind code. Kind 1 stores the server's log-API list in
 * SdkManager and saves the base, logs and test domain URLs to preferences. Every other kind except
 * 0, including the 2 chosen by the DramaRepository constructor, decrypts an episode list and its
 * drama info. It builds Episodes linked to one shared DramaInfo and, when the reported package
 * matches the app's, saves them on a background thread. Kind 0 does nothing with the body, and on
 * failure every kind only calls onRequestError.
 */
package app.dispatch4;


import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import integrity.app.signature.check.AppSignatureInfo;

import model.cache.AppUpdateManagerProvider;

import ads.util.AdHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypedResponseCallback extends StringResponseCallback {

    public final int kind;



    public TypedResponseCallback(DramaRepository repository) {
        // The repository argument is not stored; it only selects kind 2.
        this.kind = 2;
    }

    public TypedResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object httpResult) {
        switch (kind) {
            case 0: {
                String dataStr = (String) httpResult;
                break;
            }
            case 1: {
                String dataStr = (String) httpResult;
                if (AppUpdateManagerProvider.isSuccess(dataStr)) {
                    try {
                        ArrayList<String> list = new ArrayList<>();
                        JSONObject data = new JSONObject(dataStr).getJSONObject("data");
                        // A missing logsApi or domainUrls ends this branch in the empty catch, so
                        // nothing after that point is stored.
                        JSONArray array = data.optJSONArray("logsApi");
                        for (int index = 0; index < array.length(); index++) {
                            list.add(array.getString(index));
                        }
                        // The new list replaces SdkManager.logsApi before domainUrls is read, so
                        // it is kept even if the URL part then fails.
                        SdkManager.getInstance().logsApi = list;
                        JSONObject configs = data.optJSONObject("domainUrls");
                        String base = configs.optString("base");
                        String logs = configs.optString("logs");
                        String test = configs.optString("test");
                        PrefsUtils.getInstance().putString2("base", base);
                        PrefsUtils.getInstance().putString2("logs", logs);
                        PrefsUtils.getInstance().putString2("test", test);
                    } catch (Exception exception) {
                    }
                }
                break;
            }
            default:
            {
                String dataStr = (String) httpResult;
                if (AppUpdateManagerProvider.isSuccess(dataStr)) {
                    try {
                        JSONObject data = new JSONObject(dataStr).getJSONObject("data");

                        // getString throws when list or videoInfo is missing, which leaves the
                        // whole response unsaved.
                        String list = data.getString("list");
                        String videoInfo = data.getString("videoInfo");

                        String B = AppSignatureInfo.getInstance().getSignature("B");
                        String C = AppSignatureInfo.getInstance().getSignature("C");
                        // Both list and videoInfo go through AdHelper.decryptAesHex with the same
                        // B and C values before they are parsed as JSON.
                        String dList = AdHelper.decryptAesHex(list, B, C);

                        JSONArray array = new JSONArray(dList);
                        DramaInfo pvi = new DramaInfo();

                        String dVideoInfo = AdHelper.decryptAesHex(videoInfo, B, C);
                        JSONObject object = new JSONObject(dVideoInfo);
                        pvi.setVid(object.optInt("vid", 0));
                        pvi.setLanguage(object.optString("language", ""));
                        pvi.setName(object.optString("name", ""));
                        pvi.setDescription(object.optString("description", ""));
                        pvi.setDramaCount(object.optInt("dramaCount", 0));
                        pvi.setIsDubbing(object.optInt("isDubbing", 0));
                        pvi.setDramaNum(object.optInt("dramaNum", 0));
                        pvi.setCover(object.optString("cover", ""));
                        pvi.setCoverHor(object.optString("coverHor", ""));

                        ArrayList pvmList = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            Episodes pvm = new Episodes();
                            JSONObject item = array.getJSONObject(index);
                            pvm.setDramaNum(item.optInt("dramaNum", 0));
                            pvm.setVid(item.optInt("vid", 0));
                            pvm.setPlayerSign(item.optString("playerSign", ""));
                            pvm.setExpireTime(item.optLong("expireTime", 0));
                            // Each episode is stamped with the parse time.
                            // VideoDatabase.deleteExpired later removes rows whose savetime is
                            // more than a day old.
                            pvm.setSaveTime(System.currentTimeMillis());
                            pvm.setFileId(item.optString("fileId", ""));
                            pvm.setLanguage(item.optString("language", ""));
                            // Every episode shares this one DramaInfo, and saveVideoList writes
                            // the drama row from the first episode's copy.
                            pvm.setDramaInfo(pvi);

                            pvmList.add(pvm);
                        }

                        String pkg = object.optString("package", "");
                        // Both sides have spaces removed and are lowercased, so "A.B C" from the
                        // server matches an app package of "a.bc".
                        pkg = pkg.replace(" ", "").toLowerCase();
                        if (SdkManager.application != null) {
                            String aPackage = SdkManager.getInstance().packageName.replace(" ", "").toLowerCase();
                            if (pkg.equals(aPackage)) {
                                // Expiry is refreshed before the new batch is queued, so old rows
                                // are cleared ahead of the save.
                                DramaRepository.refreshIfExpired();
                                // A fresh single-thread executor runs one DeferredFlushTask.
                                // shutdown() still lets that queued task finish and then lets the
                                // thread end.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(new DeferredFlushTask(pvmList, 0));
                                executor.shutdown();
                            }
                        }
                        break;
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(Exception paramException) {

        // All three cases do the same thing, so failures never reach a caller and only call
        // onRequestError.
        switch (kind) {
            case 0:
            {
                AppUpdateManagerProvider.onRequestError();
                break;
            }
            case 1:
                {
                   AppUpdateManagerProvider.onRequestError();
                   break;
            }
            default:{
                AppUpdateManagerProvider.onRequestError();
            }
        }

    }
}
