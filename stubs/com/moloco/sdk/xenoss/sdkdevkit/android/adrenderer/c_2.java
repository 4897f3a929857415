// Stands in for the Moloco ad watermark (Moloco SDK, not served): it is laid over an ad's container.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import android.view.ViewGroup;

public interface c_2 {
    void a(ViewGroup container);
}
