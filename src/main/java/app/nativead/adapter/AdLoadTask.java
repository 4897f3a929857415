/*
 * Marks every favorite item as checked in two steps that run on different threads. Task type 0
 * runs under the adapter's lock and fills the adapter's shared key and position collections. It
 * then posts a type 1 task to the main thread, which tells the activity that the checked items
 * changed and rebinds all rows with a payload.
 */
package app.nativead.adapter;

import com.telterel.core.ui.activity.DramaFavoritesActivity;

import app.push.TaskAdapter;

import app.adclick.AdCallbackRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.model.ContentItem;

import app.drama.adapter.DramaFavoritesAdapter;

import app.core3.AppContextHolder;

/**
 * Task type 0 marks every favorite item of the adapter and then posts task type 1,
 * which refreshes the activity and rebinds all items with the "payload_check" payload.
 */
public final class AdLoadTask implements Runnable {
    /**
     * 0 selects the marking step; any other value selects the main-thread refresh step.
     */
    public final int taskType;
    public final FavoritesAdAdapter adapter;
    public final AdCallbackRouter holder;

    public AdLoadTask(final FavoritesAdAdapter adapter, final AdCallbackRouter holder, final int type) {
        this.taskType = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                FavoritesAdAdapter adapter = this.adapter;
                AdCallbackRouter holder = this.holder;
                // This is the same lock that trackAdPosition holds, so a single tap cannot change
                // the key and position collections halfway through this pass.
                synchronized (adapter.lock) {
                    final DramaFavoritesAdapter favAdapter = (DramaFavoritesAdapter) adapter;
                    final List<String> newKeys;
                    // A null or empty item list yields an empty key list, so pendingKeys is
                    // cleared and loadedKeys gains nothing.
                    if (favAdapter.items == null || favAdapter.items.isEmpty()) {
                        newKeys = new ArrayList<>();
                    } else {
                        final ArrayList<String> k = new ArrayList<>();
                        for (final Object item : favAdapter.items) {
                            k.add(((ContentItem) item).getId());
                        }
                        newKeys = k;
                    }

                    // pendingKeys is replaced, while loadedKeys only grows, so later
                    // trackAdPosition calls see these ids as already recorded; for example, ids a
                    // and b give pendingKeys [a, b].
                    adapter.pendingKeys = newKeys;
                    adapter.loadedKeys.addAll(newKeys);
                    int total = adapter.getContentItemCount();
                    // Every content index from 0 to total - 1 is appended; because this is a list,
                    // any index that is already present ends up listed twice.
                    for (int i = 0; i < total; i++) {
                        adapter.pendingPositions.add(i);
                    }
                }
                // The task is posted after the lock is released, because the next step touches the
                // activity and the adapter's notify calls.
                AppContextHolder.runOnMainThread(new AdLoadTask(adapter, holder, 1));
                break;
            }
            default: {
                FavoritesAdAdapter adapter = this.adapter;
                AdCallbackRouter holder = this.holder;
                TaskAdapter ref = adapter.activityRef;
                if (ref != null) {
                    ((DramaFavoritesActivity) ref.target).onCheckedItemsChanged();
                }
                // With a non-empty payload, onBindViewHolder routes AdItemViewHolder rows to
                // onBindAdViewHolder instead of doing a full bind.
                DramaFavoritesAdapter dfv = (DramaFavoritesAdapter) holder.target;
                dfv.notifyItemRangeChanged(0, dfv.getItemCount(), "payload_check");
                break;
            }
        }
    }
}
