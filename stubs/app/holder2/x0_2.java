/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): TrackGroup, rebuilt from a bundle by i. */
package app.holder2;

import android.os.Bundle;

public final class x0_2 implements gh.f_2 {
    public static final gh.e_2 i = x0_2::new;

    public final Bundle bundle;

    private x0_2(Bundle bundle) {
        this.bundle = bundle;
    }
}
