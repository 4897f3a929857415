/*
 * Holds process-wide SDK state on a lazily created singleton: application, config, token, userId,
 * language, package name and the init flag. The callbacks and SignInterceptor read and write this
 * state. logInitResult sets the init flag from a result code. checkInit gates later calls on that
 * flag and reports code 1000 when init has not succeeded.
 */
package app.dispatch4;

import android.app.Application;
import android.util.Log;

import config.SdkConfig;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import logging.LogConfig;

public final class SdkManager {



    public static SdkManager instance;
    public static Application application;
    public boolean initialized;
    public final static String versionCode = String.valueOf(12);


    public ArrayList logsApi;

    public synchronized static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
            instance.logsApi = new ArrayList();
        }
        return instance;
    }

    public SdkConfig config;
    public String token;
    public String userId;
    public String language;

    public String packageName;



    public static void logInitResult(Callback callback, Result result) {
        // Only code 0 marks the SDK as initialized. The flag is set before the callback runs, so
        // checkInit called from inside the callback already sees it.
        getInstance().initialized = result.getCode() == 0;
        if (callback != null) {
            callback.result(result);
        }
        StringBuilder logSb = new StringBuilder();
        logSb.append("sdk version code = ").append(versionCode).append("\n");
        logSb.append("sdk version name = 1.0.11").append("\n");
        logSb.append("init result code = ").append(result.getCode()).append("\n");
        logSb.append("init result message = ").append(result.getMessage()).append("\n");
        logSb.append(getInstance().initialized ? "init success" + "\n" : "init fail");
        if (getInstance().config != null) {
            logSb.append(getInstance().config.toString());
        }
        String message = logSb.toString();
        // The summary is built each time but written to the log only when LogConfig.debug is set.
        if (LogConfig.debug) {
            Log.d("JOWOSdk", message);
        }
    }

    public boolean checkInit(Callback callback) {
        if (!initialized) {
            callback.result(new Result(1000, " sdk init not success"));
        }
        return initialized;
    }

    public String getLanguage() {
        // Only null triggers the load from preference "ld", so an empty stored value stays cached
        // and is not read again.
        if (language == null) {
            language = PrefsUtils.getInstance().getString("ld", "");
        }
        return language;
    }
}
