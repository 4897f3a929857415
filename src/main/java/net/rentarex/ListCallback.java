/*
 * Receives a result list together with a flag that tells whether the list came from the cache.
 */
package net.rentarex;

import java.util.ArrayList;

public interface ListCallback {

  void onResult(ArrayList v, boolean fromCache);
}
