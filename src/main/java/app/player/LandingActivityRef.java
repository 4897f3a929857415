/*
 * Keeps one LandingActivity reference so other code can carry the activity around.
 */
package app.player;

import com.cytevel.ui.activities.LandingActivity;

/**
 * 保存短剧落地页 LandingActivity 引用的类。
 */
public final class LandingActivityRef {
    public final LandingActivity activity;

    public LandingActivityRef(LandingActivity landingActivity) {
        this.activity = landingActivity;
    }
}
