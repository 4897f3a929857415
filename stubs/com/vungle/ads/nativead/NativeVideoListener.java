// Stand-in for Vungle's native video listener (the Vungle SDK is not served here): the video events of a native ad.
package com.vungle.ads.nativead;

public interface NativeVideoListener {

    void onVideoPlay();

    void onVideoPause();

    void onVideoEnd();

    void onVideoMute();

    void onVideoUnmute();
}
