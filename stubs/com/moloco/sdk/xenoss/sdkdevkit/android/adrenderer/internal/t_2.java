// Stands in for Moloco's view visibility tracker (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public interface t_2 {
    /** Whether the view is visible, as a flow of booleans. */
    flows.FlowSource b(android.view.View view);
}
