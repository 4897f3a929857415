// Stands in for the Moloco media stream status "in progress" (Moloco SDK, not served): the file being written and the progress.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import java.io.File;

public final class e_2 extends g_2 {
    public final File a;
    public final h_2 b;

    public e_2(File file, h_2 progress) {
        this.a = file;
        this.b = progress;
    }
}
