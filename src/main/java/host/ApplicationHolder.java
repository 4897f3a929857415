package host;

import android.app.Application;

/** Holds the application for the permission guide screens, and the object they reach it through. */
public class ApplicationHolder {
    public Object delegate;
    public Application application;

    public ApplicationHolder(Object delegate, Application application) {
        this.delegate = delegate;
        this.application = application;
    }
}
