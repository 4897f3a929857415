/*
 * Callback pair for inventory queries: a finished result or an error code.
 */
package app.billing;

import app.media.ContentController;

public interface InventoryListener {

   void onQueryInventoryFinished(ContentController controller);

   void onQueryError(int i);
}
