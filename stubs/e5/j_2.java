// Stands in for media3's DataSourceInputStream as an ad SDK's shaded copy names it (not served in that form).
package e5;

import java.io.FilterInputStream;
import java.io.InputStream;

public class j_2 extends FilterInputStream {
    public j_2(InputStream in) {
        super(in);
    }
}
