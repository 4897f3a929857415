/*
 * Receives either an error code or the result holder of a purchase inventory query.
 */
package app.billing2;

import app.deeplink.TaggedHolder;

public interface InventoryCallback {
    void onQueryError(int i);

    void onQueryInventoryFinished(TaggedHolder taggedHolder);
}
