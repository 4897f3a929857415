package delegate;

import android.app.Application;

/** The application as the permission guide views reach it. */
public class ApplicationDelegate {
    public final Application application;

    public ApplicationDelegate(Application application) {
        this.application = application;
    }
}
