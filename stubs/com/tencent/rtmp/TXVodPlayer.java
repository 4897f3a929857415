// Stand-in for the Tencent LiteAV VOD player (not served): keeps the state the app sets and reads; it decodes and renders nothing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.ui.TXSubtitleView;

public class TXVodPlayer {
    private final Context context;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private TXSubtitleView subtitleView;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean mute;
    private float rate = 1.0f;
    private float position;
    private int renderMode;
    private int renderRotation;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBitrateIndex(int index) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setSubtitleView(TXSubtitleView view) {
        this.subtitleView = view;
    }

    public void setSubtitleStyle(TXSubtitleRenderModel model) {
    }

    public void addSubtitleSource(String url, String name, String mimeType) {
    }

    public int startVodPlay(String url) {
        position = 0f;
        playing = autoPlay;
        return 0;
    }

    public int startVodPlay(TXPlayInfoParams params) {
        position = 0f;
        playing = autoPlay;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        position = 0f;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(float seconds) {
        position = Math.max(0f, seconds);
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return 0f;
    }

    public void detachTRTC() {
    }
}
