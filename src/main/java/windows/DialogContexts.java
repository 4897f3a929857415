package windows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public abstract class DialogContexts {

    /** The activity a dialog for the view can be shown in: the context's own, else the view's root; else the context. */
    public static Context findDialogContext(Context context, View view) {
        Activity activity = activityOf(context);
        if (activity == null && view != null) {
            activity = activityOf(view.getRootView().getContext());
        }
        return activity != null ? activity : context;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
