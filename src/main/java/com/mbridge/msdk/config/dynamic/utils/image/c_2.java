/*
 * Runs one of three deferred actions chosen by the kind stored in b. Kind 0 hands a Bitmap, two
 * ints and an ImageView to b_2.g. Any other kind treats e as a LoadController and applies an
 * update at position d only while c still equals its requestId. The fields are untyped and run()
 * casts them according to the kind.
 */
package com.mbridge.msdk.config.dynamic.utils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import drama.DramaInfo2;

import loading.LoadController;

public final class c_2 implements Runnable {
    public final int b;
    public final Object e;
    public final int c;
    public final int d;
    public final Object f;

    public c_2(Object target, int token, int position, Object payload, int kind) {
        this.b = kind;
        this.e = target;
        this.c = token;
        this.d = position;
        this.f = payload;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                b_2.g((Bitmap) this.e, this.c, this.d, (ImageView) this.f);
                return;
            case 1: {
                // Kind 1 uses f directly as the String, while the default branch takes the string
                // from a DramaInfo2 instead.
                LoadController controller = (LoadController) this.e;
                String str = (String) this.f;
                // Only applied while the request is still the current one
                if (this.c == controller.requestId && controller.isUpdateNeeded(this.d, str)) {
                    controller.applyUpdate(this.d);
                }
                return;
            }
            default: {
                LoadController controller = (LoadController) this.e;
                DramaInfo2 dramaInfo = (DramaInfo2) this.f;
                if (this.c == controller.requestId) {
                    // A null DramaInfo2 still reaches isUpdateNeeded, with a null name.
                    String name = dramaInfo != null ? dramaInfo.getName() : null;
                    if (controller.isUpdateNeeded(this.d, name)) {
                        controller.applyUpdate(this.d);
                    }
                }
                return;
            }
        }
    }
}
