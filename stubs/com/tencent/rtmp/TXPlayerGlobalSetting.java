// Stand-in for the Tencent LiteAV player's global cache settings (not served).
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;
    private static int maxCacheSize;

    public static void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static void setMaxCacheSize(int sizeMb) {
        maxCacheSize = sizeMb;
    }
}
