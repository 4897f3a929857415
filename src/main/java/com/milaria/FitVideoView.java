package com.milaria;

import android.content.Context;
import android.widget.VideoView;

/**
 * The player's video view: once dimensions() gives the video's size, it measures to the video's
 * aspect ratio inside the space it is given, shrinking the side that would overflow.
 */
final class FitVideoView extends VideoView {
    private int videoWidth, videoHeight;

    FitVideoView(Context context) {
        super(context);
    }

    void dimensions(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // 1080x1920 space, 1920x1080 video: the height shrinks to 1080 * 1080 / 1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) height = (int) ((long) width * videoHeight / videoWidth);
            else width = (int) ((long) height * videoWidth / videoHeight);
        }
        setMeasuredDimension(width, height);
    }
}
