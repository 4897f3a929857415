package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.core3.AppLogger;

import prefs.AppPreferences;

/**
 * Long press on the version: once the developer door has been opened (developer_door_opened), the
 * developer screen opens; while it is closed nothing happens.
 */
public final class AboutLongClickListener implements View.OnLongClickListener {
    public static final AppLogger LOG = new AppLogger("AboutLongClickListener");
    public final Activity activity;
    public final int kind;

    public AboutLongClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!AppPreferences.INSTANCE.getBoolean(activity, "developer_door_opened", false)) {
            LOG.debug("Developer door is closed");
            return true;
        }
        // by name: the developer screen's class is not in the build yet
        activity.startActivity(new Intent().setClassName(activity, "com.zenvovia.activities.DeveloperActivity"));
        return true;
    }
}
