// Stand-in for the Tencent LiteAV player's subtitle view (not served): an empty view.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXSubtitleView extends FrameLayout {
    public TXSubtitleView(Context context) {
        super(context);
    }
}
