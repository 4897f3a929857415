/*
 * Write side of a cache source; save stores a given list.
 */
package app.drama;

import java.util.List;

public interface CacheWriter {
    void save(List data);
}
