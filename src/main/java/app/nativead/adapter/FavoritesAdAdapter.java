/*
 * Keeps the favorites check state that the main thread and the single-thread executor share: ids
 * already recorded, ids pending, and content positions pending, all guarded by lock.
 * trackAdPosition records one item, and AdLoadTask records all of them.
 */
package app.nativead.adapter;

import com.telterel.core.ui.activity.DramaFavoritesActivity;

import app.content.model.ContentItem;

import app.drama.adapter.DramaFavoritesAdapter;

import app.push.TaskAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FavoritesAdAdapter extends NativeAdRecycleViewAdapter {

    public TaskAdapter activityRef;
    /**
     * Ids recorded so far, kept so that no id is recorded twice.
     */
    public final HashSet<String /* id */> loadedKeys = new HashSet<>();
    public List<String /* id */> pendingKeys = new ArrayList<>();
    public final ArrayList<Integer> pendingPositions = new ArrayList<>();
    public final Object lock = new Object();

    /**
     * Records the item at {@code position} once and notifies the activity when it was new.
     */
    public final void trackAdPosition(int position) {
        // This cast requires the subclass to be DramaFavoritesAdapter.
        String key = ((ContentItem) ((DramaFavoritesAdapter) this).items.get(position)).getId();
        final boolean trigger;
        synchronized (lock) {
            if (loadedKeys.contains(key)) {
                trigger = false;
            } else {
                loadedKeys.add(key);
                pendingKeys.add(key);
                pendingPositions.add(position);
                trigger = true;
            }
        }

        // The activity is notified outside the lock, and only when a new id was added.
        if (trigger && activityRef != null) {
            ((DramaFavoritesActivity) activityRef.target).onCheckedItemsChanged();
        }
    }

    /**
     * A single thread, so tasks submitted to it run one at a time in order.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
}
