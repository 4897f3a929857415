/*
 * Handles four clicks on the favorites screen, chosen by kind, all through the activity's
 * favoritesAdapter. Case 0 either clears the selection or queues an AdLoadTask on the adapter's
 * executor, and it reads the selectedIds count under the adapter's lock. Case 1 gathers the
 * selected items and opens a delete confirmation dialog. Case 2 finishes the activity, and any
 * other kind leaves edit mode.
 */
package app.ui.events;

import android.view.View;

import app.drama.adapter.DramaFavoritesAdapter;
import app.adclick.AdCallbackRouter;
import com.telterel.activities.DRFavoritesActivity;
import playback.TaskDispatcher;
import drama.ui.DramaUiUtils;
import app.content.model.ContentItem;
import app.nativead.adapter.AdLoadTask;

import java.util.ArrayList;
import java.util.Iterator;

import you.drama.shorts.R;

public final class FavoritesClickListener implements View.OnClickListener {

    public final int kind;

    public final DRFavoritesActivity activity;

    public FavoritesClickListener(DRFavoritesActivity dramaFavoritesActivity, int i) {
        this.kind = i;
        this.activity = dramaFavoritesActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DRFavoritesActivity dramaFavoritesActivity = this.activity;
                DramaFavoritesAdapter dramaFavoritesAdapter = dramaFavoritesActivity.favoritesAdapter;
                ArrayList arrayList = dramaFavoritesAdapter.items;
                // A null item list skips the count comparison and goes straight to queuing the
                // task.
                if (arrayList != null) {
                    // Only the counts are compared. For example, 8 items with 8 selected ids
                    // clears the selection, while 8 items with 5 selected ids queues the task
                    // instead.
                    int size = arrayList.size();
                    int selectedSize;
                    // Only the size read happens inside the lock; the comparison uses the copied
                    // count after the lock is released.
                    synchronized (dramaFavoritesAdapter.lock) {
                        selectedSize = dramaFavoritesAdapter.selectedIds.size();
                    }
                    // Everything is already selected: tapping again clears the selection.
                    if (size == selectedSize) {
                        dramaFavoritesAdapter.clearSelections();
                        return;
                    }
                }
                // The router is built with selector 6 and, together with the adapter, wrapped in
                // an AdLoadTask that runs on the adapter's own executor rather than on this
                // thread.
                AdCallbackRouter adCallbackRouter = new AdCallbackRouter(dramaFavoritesAdapter, 6);
                dramaFavoritesAdapter.executor.execute(new AdLoadTask(dramaFavoritesAdapter, adCallbackRouter, 0));
                return;
            case 1:
                DRFavoritesActivity dramaFavoritesActivity2 = this.activity;
                DramaFavoritesAdapter dramaFavoritesAdapter2 = dramaFavoritesActivity2.favoritesAdapter;
                // The selected ids are copied before iterating. For each id, the first item with
                // an equal getId is taken, so the result follows selection order and skips ids
                // that are no longer in items. For example, selected [b, x] over items [a, b, c]
                // yields [b].
                ArrayList arrayList2 = new ArrayList(dramaFavoritesAdapter2.selectedIds);
                ArrayList arrayList3 = new ArrayList();
                Iterator it = arrayList2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String str = (String) it.next();
                    Iterator it2 = dramaFavoritesAdapter2.items.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        ContentItem contentItem = (ContentItem) it2.next();
                        if (contentItem.getId().equals(str)) {
                            arrayList3.add(contentItem);
                            break;
                        }
                    }
                }
                String string = dramaFavoritesActivity2.getString(R.string.dr_remove_all_fav_shorts_title);
                String string2 = dramaFavoritesActivity2.getString(R.string.dr_remove_all_fav_shorts_content);
                // The matched items travel in a TaskDispatcher with selector 3, which is handed to
                // the confirm dialog; nothing is removed in this method.
                TaskDispatcher taskDispatcher = new TaskDispatcher(3, dramaFavoritesActivity2, arrayList3);
                DramaUiUtils.showDeleteConfirmDialog(dramaFavoritesActivity2, string, string2, taskDispatcher);
                return;
            case 2:
                DRFavoritesActivity dramaFavoritesActivity3 = this.activity;
                int i3 = DRFavoritesActivity.CLASS_INIT;
                dramaFavoritesActivity3.finish();
                return;
            default:
                this.activity.favoritesAdapter.exitEditMode();
                return;
        }
    }
}
