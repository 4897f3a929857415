package ads.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import com.welvelix.framework.ui.activity.BaseDeveloperActivity;

import app.push3.PushNotifier;
import ui.dialog.PromptDialogFragment;

/**
 * Dialog button and list listener whose action is chosen by kind: 1 declines a web page's
 * permission request, 2 cancels a JavaScript dialog, 6 is the developer screen's install-time
 * choice (0 resets the first open time to 0 so ads show, 1 sets it to now), 8 drops the pushed
 * message a prompt dialog shows.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((PermissionRequest) target).deny();
                break;
            case 2:
                ((JsResult) target).cancel();
                break;
            case 6: {
                BaseDeveloperActivity.ChangeInstallTimeDialog fragment = (BaseDeveloperActivity.ChangeInstallTimeDialog) target;
                BaseDeveloperActivity<?> activity = (BaseDeveloperActivity<?>) fragment.getActivity();
                if (activity == null) {
                    break;
                }
                SharedPreferences prefs = activity.getSharedPreferences("framework_config", Context.MODE_PRIVATE);
                if (prefs != null) {
                    prefs.edit().putLong("first_open_time", which == 0 ? 0L : System.currentTimeMillis()).apply();
                }
                activity.setupInfoList();
                fragment.dismissAllowingStateLoss();
                break;
            }
            default:
                PushNotifier.getInstance(((PromptDialogFragment) target).getContext()).clearLatestMessage();
                break;
        }
    }
}
