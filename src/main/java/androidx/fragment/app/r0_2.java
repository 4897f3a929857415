// The player's back-press callback, which the shrunk build placed under this androidx.fragment name.
// The player registers it as kind 5 with false (the exit confirmation not shown yet): as the other
// player copy's onBackPressed does, the first back press shows the exit confirmation and a later one
// finishes the player.
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.cytevel.ui.activities.DramaPlayActivity;

public final class r0_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;
    public boolean exitShown;

    public r0_2(int kind, Object owner, boolean exitShown) {
        super(true);
        this.kind = kind;
        this.owner = owner;
        this.exitShown = exitShown;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 5 && !exitShown) {
            exitShown = true;
            ((DramaPlayActivity) owner).showExitConfirmation();
            return;
        }
        ((Activity) owner).finish();
    }
}
