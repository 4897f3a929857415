// Stands in for the Moloco media stream status "complete" (Moloco SDK, not served): the downloaded file.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import java.io.File;

public final class c_2 extends g_2 {
    public final File a;

    public c_2(File file) {
        this.a = file;
    }
}
