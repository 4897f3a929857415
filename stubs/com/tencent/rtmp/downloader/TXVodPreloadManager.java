// Stand-in for the Tencent LiteAV preload manager (not served): it can fetch nothing, so every preload is refused with task id -1.
package com.tencent.rtmp.downloader;

import android.content.Context;

import com.tencent.rtmp.TXPlayInfoParams;

public class TXVodPreloadManager {
    private static TXVodPreloadManager instance;

    public static synchronized TXVodPreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new TXVodPreloadManager();
        }
        return instance;
    }

    public int startPreload(TXPlayInfoParams params, float preloadSizeMb, long preferredResolution,
            ITXVodFilePreloadListener listener) {
        return -1;
    }

    public int startPreload(String url, float preloadSizeMb, long preferredResolution,
            ITXVodFilePreloadListener listener) {
        return -1;
    }

    public void stopPreload(int taskId) {
    }
}
