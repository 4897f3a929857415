package base;

import android.content.Intent;

import app.debug.landing.AdvertisingIdTask;

import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;
import com.zenvovia.activities.MiscInfoActivity;

/**
 * Work a Z screen posts for later, by kind. 1: the landing screen is done; MainActivity starts with
 * what the landing screen was opened for, and the landing screen closes. 2 (run off the main
 * thread): the misc info screen looks up the advertising id.
 */
public final class ActivityRunnable implements Runnable {
    public final Object host;
    public final int kind;

    public ActivityRunnable(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            new AdvertisingIdTask((MiscInfoActivity) host, 0).run();
            return;
        }
        LandingActivity landing = (LandingActivity) host;
        if (landing.isFinishing() || landing.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(landing, MainActivity.class);
        if (landing.startFrom != null) {
            intent.putExtra("start_from", landing.startFrom);
        }
        if (landing.getIntent() != null && landing.getIntent().getExtras() != null) {
            intent.putExtras(landing.getIntent().getExtras());
        }
        landing.startActivity(intent);
        landing.finish();
    }
}
