// Stands in for a Moloco loaded VAST ad (Moloco SDK, not served): a holds its media files, b_4 their directory.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

import java.io.File;

public final class a_2 {
    public final Media a;

    public a_2(Media media) {
        this.a = media;
    }

    public static final class Media {
        public final File b_4;

        public Media(File directory) {
            this.b_4 = directory;
        }
    }
}
