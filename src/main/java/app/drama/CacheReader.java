/*
 * Read side of a cache source; getCache returns the stored list.
 */
package app.drama;

import java.util.ArrayList;

public interface CacheReader {
    ArrayList getCache();
}
