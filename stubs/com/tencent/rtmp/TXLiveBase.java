// Stand-in for the Tencent LiteAV SDK's base settings (not served).
package com.tencent.rtmp;

public class TXLiveBase {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
