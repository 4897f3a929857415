// Stands in for Moloco's VAST click tracking helpers (Moloco SDK, not served): no tracking request is sent, the SDK is absent.
package cf;

import android.content.Context;

import java.util.List;

public final class d_2 {
    private d_2() {
    }

    public static void e(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n1_2 tracker, List clickUrls,
            Object renderedButtons, com.moloco.sdk.internal.services.events.c_2 eventService,
            com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2 clickPosition) {
    }

    /** Opens BidMachine's privacy sheet; the SDK is absent and no BidMachine ad fills, so there is none to open. */
    public static void J(Context context, Object privacySheetParams) {
    }
}
