/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): Bundleable.Creator. */
package gh;

import android.os.Bundle;

public interface e_2 {
    f_2 c(Bundle bundle);
}
