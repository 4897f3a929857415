package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;

import com.telterel.core.ui.activity.DramaSearchActivity;

/**
 * Kind 12: the search screen looks a keyword up among the titles of the dramas the app holds, off
 * the main thread. The matches go to the brief list shown while typing and to the result grid
 * shown on submit; the no-result note shows when the grid is up and nothing matched.
 */
public final class f_2 implements Runnable {
    public final Object presenter;
    public final DramaSearchActivity activity;
    public final String keyword;
    public final boolean hasSearched;
    public final int kind;

    public f_2(Object presenter, DramaSearchActivity activity, String keyword, boolean hasSearched, int kind) {
        this.presenter = presenter;
        this.activity = activity;
        this.keyword = keyword;
        this.hasSearched = hasSearched;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<ContentItem> found = new ArrayList<>();
        String needle = keyword.toLowerCase(Locale.ROOT);
        try {
            for (Object drama : DramaDataController.getInstance(activity).getAllDrama()) {
                String title = ((ContentItem) drama).getName();
                if (title != null && title.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add((ContentItem) drama);
                }
            }
        } catch (BlockParseException e) {
            DramaSearchActivity.logger.error(null, e);
        }
        AppContextHolder.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.briefResultAdapter.items = found;
            activity.briefResultAdapter.notifyDataSetChanged();
            activity.resultAdapter.data = found;
            activity.resultAdapter.notifyDataSetChanged();
            boolean gridShown = activity.resultList.getVisibility() == View.VISIBLE;
            activity.noResultView.setVisibility(gridShown && found.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
