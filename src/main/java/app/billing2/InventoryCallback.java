package app.billing2;

import holders.TaggedHolder;

public interface InventoryCallback {
    void onQueryError(int i);

    void onQueryInventoryFinished(TaggedHolder taggedHolder);
}
