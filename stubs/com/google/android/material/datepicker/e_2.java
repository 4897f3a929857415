// Stand-in for an obfuscated font-result task (no class of this name in the material AAR): tells the font callback that retrieval failed.
package com.google.android.material.datepicker;

import androidx.core.content.res.ResourcesCompat;

public final class e_2 implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final int status;
    public final int kind;

    public e_2(ResourcesCompat.FontCallback callback, int status, int kind) {
        this.callback = callback;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFontRetrievalFailed(status);
    }
}
