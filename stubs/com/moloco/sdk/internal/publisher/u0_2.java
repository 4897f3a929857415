// Stands in for the Moloco SDK's static ad view model (Moloco SDK, not served): its click handler (m), its URLs (u: h the click URL, i the click tracking URL) and its click style (v).
package com.moloco.sdk.internal.publisher;

import kotlin.coroutines.Continuation;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model.a_2;

public class u0_2 {
    public ClickHandler m;
    public final Urls u = new Urls();
    public Object v;

    /** Opens a clicked URL; may suspend. */
    public interface ClickHandler {
        Object a(String url, a_2 position, Object style, Object state, Continuation<?> continuation);
    }

    public static final class Urls {
        public Object h;
        public Object i;
    }
}
