/*
 * Calls MainActivity.onDialogAttached whenever the overridden callback a receives a fragment that
 * is an r_2 instance; any other fragment is ignored.
 */
package app.drama.play;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.y0_2;

import com.cytevel.ui.activities.MainActivity;

public final class MainFragmentCallbacks extends y0_2 {
    public final MainActivity activity;

    public MainFragmentCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(
            Fragment fm) {
        if (fm instanceof androidx.fragment.app.r_2) {
            this.activity.onDialogAttached();
        }
    }
}
