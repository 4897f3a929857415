// Stand-in for an image loading library internal (renamed): a resource encoder.
package encoding;

import java.io.File;

/** Writes a resource to a file; getEncodeStrategy says how (0 source, 1 transformed, 2 none). */
public interface DataEncoder {
    int getEncodeStrategy(EncodeOptions options);

    boolean encode(Object data, File file, EncodeOptions options);
}
