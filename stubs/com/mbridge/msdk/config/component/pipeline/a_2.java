// Stand-in for a Mintegral (com.mbridge) SDK internal, a component pipeline (Mintegral is not served): no Mintegral ad is ever built here.
package com.mbridge.msdk.config.component.pipeline;

import com.mbridge.msdk.config.component.base.b_2;

public final class a_2 {
    /** Hands a component to the pipeline; there is no ad view to bind it to. */
    public static void c(a_2 pipeline, b_2 component) {
    }
}
