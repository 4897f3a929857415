// Stands in for the GMA next-gen SDK's native media view (ads_mobile_sdk, not served): an empty frame holding the content it is given.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private Object mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(Object mediaContent) {
        this.mediaContent = mediaContent;
    }

    public Object getMediaContent() {
        return mediaContent;
    }
}
