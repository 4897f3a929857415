package app.core2;

import common.BaseApplication;

/** The application as the feedback controller's callbacks hand it to the feedback screens. */
public final class DebugComponent {
    public final BaseApplication application;

    public DebugComponent(BaseApplication application) {
        this.application = application;
    }

    public android.content.Context getContext() {
        return application;
    }
}
