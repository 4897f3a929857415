// Stands in for media3's ParsingLoadable.Parser as an ad SDK's shaded copy names it (not served in that form).
package x00;

import android.net.Uri;

import java.io.IOException;

public interface i_2 {
    Object a(Uri uri, e5.j_2 input) throws IOException;
}
