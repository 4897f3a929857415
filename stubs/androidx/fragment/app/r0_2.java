// Stand-in for an obfuscated back-press callback of the shrunk androidx.fragment (not served under
// this name). The player and search screens register it disabled (enabled = false), so a back
// press falls through to the activity's own finish().
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class r0_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public r0_2(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        ((Activity) owner).finish();
    }
}
