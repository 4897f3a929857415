package app.core;

import android.content.Context;

/** The core component: the application context and its dependency. */
public class CoreComponent {
    public final Context context;
    public final CoreDependency dependency;

    public CoreComponent(Context context, CoreDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
