package appopen;

import android.app.Activity;

/** Shows an app open ad over an activity, reporting to the given listener. */
public interface AppOpenAdShower {
    void show(Activity activity, String pageName, Object listener);
}
