// Stand-in for the Tencent LiteAV player's play settings (not served): holds what the app sets.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public boolean enableAccurateSeek;
    public boolean smoothSwitchBitrate;
    public boolean autoRotate = true;
    public boolean enableRenderProcess;
    public int connectRetryCount;
    public int connectRetryInterval;
    public float timeout;
    public int progressInterval;
    public float maxBufferSize;
    public long preferredResolution;
    public int mediaType;

    public void setEnableAccurateSeek(boolean value) {
        enableAccurateSeek = value;
    }

    public void setSmoothSwitchBitrate(boolean value) {
        smoothSwitchBitrate = value;
    }

    public void setAutoRotate(boolean value) {
        autoRotate = value;
    }

    public void setEnableRenderProcess(boolean value) {
        enableRenderProcess = value;
    }

    public void setConnectRetryCount(int value) {
        connectRetryCount = value;
    }

    public void setConnectRetryInterval(int value) {
        connectRetryInterval = value;
    }

    public void setTimeout(float value) {
        timeout = value;
    }

    public void setProgressInterval(int value) {
        progressInterval = value;
    }

    public void setMaxBufferSize(float value) {
        maxBufferSize = value;
    }

    public void setPreferredResolution(long value) {
        preferredResolution = value;
    }

    public void setMediaType(int value) {
        mediaType = value;
    }
}
