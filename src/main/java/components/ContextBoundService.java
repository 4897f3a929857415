package components;

import android.content.Context;

import deps.ServiceDependency;

/** A service made from the context and its dependency. */
public final class ContextBoundService {
    public final Context context;
    public final ServiceDependency dependency;

    public ContextBoundService(Context context, ServiceDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
