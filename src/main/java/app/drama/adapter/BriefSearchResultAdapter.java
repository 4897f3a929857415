/*
 * Binds search results as thumbnail rows and tints the first case-insensitive match of the current
 * keyword in each title. The caller sets keyword and items, and each bind reads both, so a change
 * shows only once the rows are rebound. A row also gets an update badge, up to two category labels
 * and a thumbnail loaded at a fixed width.
 */
package app.drama.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.push.TaskAdapter;
import app.util.LocaleUtils;
import com.welvelix.common.ui.view.AspectRatioImageView;
import drama.ui.DramaUiUtils;
import views.ListUtils;

import java.util.ArrayList;
import java.util.List;

import you.drama.shorts.R;

public final class BriefSearchResultAdapter extends RecyclerView.Adapter {

    public static final AppLogger LOG = new AppLogger("BriefSearchResultAdapter");
    public TaskAdapter callback;
    public final Activity activity;
    /**
     * Text to highlight in each title; it starts empty and is read again on every bind.
     */
    public String keyword;
    /**
     * Holds ContentItem entries; a null list makes getItemCount report zero rows, so no bind runs.
     */
    public List items;

    public BriefSearchResultAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.keyword = "";
    }

    @Override
    public final int getItemCount() {
        List<ContentItem> items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        ContentItem item = (ContentItem) this.items.get(position);
        // The title text is getName(). The match is case-insensitive, but the span is placed
        // on the original text, so the offsets assume lowercasing keeps the length.
        SpannableString spannableContent = new SpannableString(item.getName());
        String mStr = keyword;
        // For example, the title "Love Story" and the keyword "story" give indexOf 5, so the span
        // covers offsets 5 to 10 of the original title.
        int indexOf = item.getName().toLowerCase().indexOf(mStr.toLowerCase());
        // When there is no match, the title is shown without a highlight and the row is still bound.
        if (indexOf == -1) {
            LOG.error("startIndex is -1, no such keyword", null);
        }
        int keywordLength = mStr.length();
        if (indexOf != -1) {
            spannableContent.setSpan(new ForegroundColorSpan(this.activity.getColor(R.color.primary_color)), indexOf, indexOf + keywordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        final Context context = this.activity;
        TextView title = viewHolder.titleView;
        View update = viewHolder.dubbedView;
        AspectRatioImageView thumb = viewHolder.thumbnailView;
        ViewGroup category = viewHolder.labelArea;
        title.setText(spannableContent);
        // The badge is set in both branches, so a recycled row never keeps a badge from an earlier
        // item.
        if (item.hasChanged()) {
            update.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.GONE);
        }
        // Labels are removed before adding, since a recycled row still holds the labels of its
        // previous item.
        category.removeAllViews();
        List<BlockInfo> ids = item.getIds();
        int maxLabels = 2;
        // At most the first two entries of getIds() become labels; with one entry only that one is
        // added, and with none the area stays empty.
        for (int i = 0; i < maxLabels; i++) {
            if (i < ids.size()) {
                View tag = LayoutInflater.from(context).inflate(R.layout.dr_item_brief_search_result_category, category, false);
                TextView tvCategory = tag.findViewById(R.id.tv_category_str);
                tvCategory.setText(DramaUiUtils.capitalizeFirst(ids.get(i).getName()));
                category.addView(tag);
            }
        }
        // Width is set to 63 dp, converted to pixels, before the vertical aspect ratio is applied
        // and the image is loaded.
        thumb.getLayoutParams().width = LocaleUtils.dpToPx(63.0f);
        DramaUiUtils.applyAspectRatio(thumb, Orientation.VERTICAL);
        DramaUiUtils.loadThumbnail(context, thumb, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is passed.
        View view = ListUtils.inflate(parent, R.layout.dr_item_brief_search_result, parent, false);
        return new ThumbnailViewHolder(this, view);
    }
}
