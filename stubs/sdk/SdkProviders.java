// Stand-in for an ad SDK's dependency providers (not served): built from the application context.
package sdk;

import app.contexts.ContextBox;

public class SdkProviders {
    public final ContextBox context;

    private SdkProviders(ContextBox context) {
        this.context = context;
    }

    public static SdkProviders create(ContextBox context) {
        return new SdkProviders(context);
    }
}
