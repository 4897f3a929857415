// Stands in for media3's MediaCodecAdapter.Factory as an ad SDK's shaded copy names it (not served in that form).
package m5;

import java.io.IOException;

public interface f_2 {
    app.codec.j1_2 c(cm.k_2 configuration) throws IOException;
}
