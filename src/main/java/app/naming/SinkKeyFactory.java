package app.naming;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2;

/**
 * Builds the key set the startup deep-link tracker and router read: b and c name their preference
 * files, d and e the target parameter keys, f and g the pages that report URI and navigation
 * stages, h the entry type of a launch URI and i its channel.
 */
public final class SinkKeyFactory {
    public final int kind;

    public SinkKeyFactory(int kind) {
        this.kind = kind;
    }

    public a0_2 create() {
        a0_2 keys = new a0_2();
        keys.b = "startup_deep_link_router";
        keys.c = "startup_deep_link_events";
        keys.d = "target_id";
        keys.e = "actual_target_id";
        keys.f = "LandingActivity";
        keys.g = "MainActivity";
        keys.h = "external";
        keys.i = "launch_uri";
        return keys;
    }
}
