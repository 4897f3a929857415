package callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.zenvovia.activities.LandingActivity;

/**
 * The notification request dialog answered (result key "request_key"): when it asked the system,
 * the landing screen waits for the permission result; otherwise it goes on to the main screen.
 */
public final class RequestKeyListener implements FragmentResultListener {
    public final LandingActivity activity;
    public final int kind;

    public RequestKeyListener(LandingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        activity.isRequestingNotificationPermission = result.getBoolean("requesting_permission", false);
        activity.finishLanding();
    }
}
