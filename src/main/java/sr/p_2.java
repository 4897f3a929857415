package sr;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.telterel.core.notification.DramaNotificationDialogActivity;
import com.telterel.core.notification.DramaNotificationDialogPresenter;

/**
 * Background work of a screen, by kind. 8: the full-screen drama notification's card shows the
 * app's icon and name, read off the main thread and set on it.
 */
public final class p_2 implements Runnable {
    public final int kind;
    public final DramaNotificationDialogPresenter presenter;
    public final DramaNotificationDialogActivity activity;

    public p_2(int kind, DramaNotificationDialogPresenter presenter, DramaNotificationDialogActivity activity) {
        this.kind = kind;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind != 8) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo info = activity.getApplicationInfo();
        Drawable icon = info.loadIcon(pm);
        CharSequence name = info.loadLabel(pm);
        activity.runOnUiThread(() -> {
            if (activity.appIconView != null) {
                activity.appIconView.setImageDrawable(icon);
            }
            if (activity.appNameView != null) {
                activity.appNameView.setText(name);
            }
        });
    }
}
