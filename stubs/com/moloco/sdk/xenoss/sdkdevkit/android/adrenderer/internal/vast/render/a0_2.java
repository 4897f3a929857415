// Stand-in for an obfuscated class of the Moloco SDK build (not served); here it collects what a work run is built from.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

import android.content.Context;
import java.util.List;

public class a0_2 {
    public final Context context;
    public final Object configuration;
    public final Object taskExecutor;
    public final Object processor;
    public final Object workDatabase;
    public final Object workSpec;
    public final List<?> tags;
    /** The run's extras; null when the run has none. As a key set: the launch URI channel. */
    public Object i;
    /** As a key set (app.naming.SinkKeyFactory): preference file names, parameter keys, page and entry names. */
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /**
     * Styles an ad element's text view (radius in px, border an app.dispatch.AdLayoutSpec or null).
     * The SDK's renderer has no engine here: the text view keeps the look it has.
     */
    public void f(Object repository, android.widget.TextView view, int radius, Object border) {
    }

    /** Releases the ad; the stand-in holds nothing to release. */
    public void destroy() {
    }

    public a0_2() {
        this(null, null, null, null, null, null, null);
    }

    /** A renderer for the context, with its config repository and options. */
    public a0_2(Context context, Object repository, Object options) {
        this(context, repository, options, null, null, null, null);
    }

    public a0_2(Context context, Object configuration, Object taskExecutor, Object processor, Object workDatabase,
            Object workSpec, List<?> tags) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
