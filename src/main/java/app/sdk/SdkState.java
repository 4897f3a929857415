package app.sdk;

import app.contexts.ContextBox;

/** The SDK's state: the context holder set once it is initialized. */
public final class SdkState {
    public static volatile ContextBox contextHolder;

    private SdkState() {
    }
}
