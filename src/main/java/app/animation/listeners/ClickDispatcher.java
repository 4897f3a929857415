/*
 * Dispatches a click to one of two actions chosen by the kind code fixed at construction. It casts
 * target to the type that kind expects and uses position as an index into it. Kinds other than 2
 * and 3 fall through the switch and do nothing.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.ImageView;

import com.telterel.core.ui.activity.DramaSearchActivity;

import app.content.model.ContentItem;
import app.dispatch4.AppHelper;
import app.drama.adapter.SearchSuggestionAdapter;
import app.drama.play.RateStarsDialogFragment;
import app.support2.AppUtils;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the onClick branch: kind 2 expects a SearchSuggestionAdapter target, kind 3 a
     * RateStarsDialogFragment.
     */
    public final int kind;
    public final Object target;
    public final int position;

    public ClickDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                {
                    SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) this.target;
                    AppHelper helper = AppUtils.cachedTracker;
                    DramaSearchActivity activity = adapter.dramaSearchActivity;
                    ContentItem item = (ContentItem) adapter.items.get(this.position);
                    // Throws NullPointerException here if cachedTracker is null, before playback
                    // is requested.
                    helper.getClass();
                    app.util3.AppUtils.playSelectedDrama(activity, item, "search_recommend");
                    return;
                }
            case 3:
                {
                    RateStarsDialogFragment fragment = (RateStarsDialogFragment) this.target;
                    fragment.clearStarSelection();
                    int index = this.position;
                    // The clicked position becomes the star count; for position 2,
                    // selectedDrawables[2] is shown on the clicked view.
                    fragment.selectedStars = index;
                    int[] selectedDrawables = fragment.selectedDrawables;
                    // Positions past the end of the drawable array still record the count but
                    // leave the image unchanged.
                    if (index < selectedDrawables.length) {
                        ((ImageView) view).setImageResource(selectedDrawables[index]);
                    }
                    fragment.updateButtonState();
                    return;
                }
        }
    }
}
