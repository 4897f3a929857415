// Stands in for the Moloco progressive media file data source (Moloco SDK, not served): the stream status of its url (b) comes from the media cache in c.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

import java.io.RandomAccessFile;

public class g_2 {
    public final String b;
    public final Cache c;
    public RandomAccessFile d;
    public long e;
    public boolean f;
    public boolean g;

    public g_2(String url, Cache cache, boolean streaming) {
        this.b = url;
        this.c = cache;
        this.f = streaming;
    }

    /** The stream status of the url as the cache reports it. */
    public Object b(String url) {
        return c.a(url);
    }

    public interface Cache {
        Object a(String url);
    }
}
