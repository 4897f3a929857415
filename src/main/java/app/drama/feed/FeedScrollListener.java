/*
 * Ties the grid's scroll state to autoplay. When scrolling goes idle (state 0), the fragment
 * schedules an autoplay check. Any other state stops the running grid preview and drops mode 3
 * back to 1, unless prompts are suppressed.
 */
package app.drama.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.drama.shorts.GridAutoplayAdapter;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final ForYouListFragment owner;

    public FeedScrollListener(ForYouListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ForYouListFragment fragment = this.owner;
        if (newState == 0) {
            fragment.scheduleAutoPlay();
        } else {
            if (!fragment.shouldSuppressPrompt()) {
                GridAutoplayAdapter adapter = fragment.getPromptAdapter();
                if (adapter != null) {
                    adapter.stopPreview();
                }
                // Only the grid-preview mode is reset; mode 2, where the slider holds playback, is
                // kept while scrolling.
                if (fragment.mode == 3) {
                    fragment.mode = 1;
                }
            }
        }
    }
}
