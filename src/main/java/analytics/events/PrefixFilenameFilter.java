/*
 * Accepts a directory entry only when its name begins with the stored prefix; the directory
 * argument is ignored.
 */
package analytics.events;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

  public final String prefix;

  public PrefixFilenameFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public boolean accept(File dir, String filename) {
    return filename.startsWith(prefix);
  }
}
