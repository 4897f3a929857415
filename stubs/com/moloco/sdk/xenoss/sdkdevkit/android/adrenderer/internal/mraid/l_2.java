// Stand-in for an obfuscated class of the Moloco SDK build (not served); here the audio sink builder a renderer factory fills.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import android.content.Context;

/** An audio sink builder: b marks it built, e holds the processor chain, h the offload support source. */
public class l_2 {
    public final Context a;
    public final int kind;
    public boolean b;
    public Object e;
    public Object h;

    public l_2(Context context, int kind) {
        this.a = context;
        this.kind = kind;
    }
}
