/*
 * Reports an inventory query error when posted. Every variant calls onQueryError with code 6, so
 * the variant does not change the outcome.
 */
package app.billing2;

public final class QueryErrorRunnable implements Runnable {
    public final int variant;
    public final InventoryCallback callback;

    public QueryErrorRunnable(InventoryCallback inventoryCallback, int i) {
        this.variant = i;
        this.callback = inventoryCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.callback.onQueryError(6);
                return;
            case 1:
                this.callback.onQueryError(6);
                return;
            default:
                this.callback.onQueryError(6);
                return;
        }
    }
}
