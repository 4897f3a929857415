/*
 * Binds the vertical list of ranked dramas shown under the rankings tabs, giving each row a rank
 * number, title, thumbnail and a category line built from the item's blocks. The entries come from
 * rankingItems, which the owner assigns before calling notifyDataSetChanged; a null list renders
 * as empty. Rank follows position, so reordering the list renumbers the rows.
 */
package app.drama.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.AppLogger;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.ContentRef;
import app.content.model.IndexedContent;
import app.content.model.Orientation;
import app.content.model.ScaledContent;
import drama.ui.DramaUiUtils;
import app.util.LocaleUtils;
import app.util.TextHelper;
import views.ListUtils;

import com.welvelix.common.ui.view.AspectRatioImageView;

import java.util.List;

import you.drama.shorts.R;

public final class RankingsContentAdapter extends RecyclerView.Adapter {

    public static final AppLogger log = new AppLogger("RankingsContentAdapter");
    /**
     * Entries are ContentRef; any entry that is not a ScaledContent must be an IndexedContent for
     * the view count step.
     */
    public List rankingItems;
    /**
     * ShortsAdapter sets this to a PresenterHolder built around itself.
     */
    public PresenterHolder listener;
    public final Context context;

    public RankingsContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        List list = this.rankingItems;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RankingsContentViewHolder rankingsContentViewHolder = (RankingsContentViewHolder) holder;
        ContentRef contentRef = (ContentRef) this.rankingItems.get(i);
        // Rank is position plus one, so position 0 is shown as 1 and gets the first gradient.
        int rank = i + 1;
        // The top three ranks get gradient numbers
        if (rank == 1) {
            rankingsContentViewHolder.rankText.setText(TextHelper.createGradientText(LocaleUtils.getDefaultTextSizePx(), String.valueOf(rank), "#FF3C56", "#FFA1AA"));
        } else if (rank == 2) {
            rankingsContentViewHolder.rankText.setText(TextHelper.createGradientText(LocaleUtils.getDefaultTextSizePx(), String.valueOf(rank), "#FE5C33", "#FFBA92"));
        } else if (rank == 3) {
            rankingsContentViewHolder.rankText.setText(TextHelper.createGradientText(LocaleUtils.getDefaultTextSizePx(), String.valueOf(rank), "#FEBA33", "#FFEB92"));
        } else {
            // From rank 4 onwards the number is plain, unstyled text.
            rankingsContentViewHolder.rankText.setText(String.valueOf(rank));
        }
        TextView textView = rankingsContentViewHolder.titleText;
        TextView textView2 = rankingsContentViewHolder.viewCountText;
        AspectRatioImageView aspectRatioImageView = rankingsContentViewHolder.thumbnail;
        TextView textView3 = rankingsContentViewHolder.categoriesText;
        ContentItem contentItem = contentRef.item;
        textView.setText(contentItem.getName());
        // Thumbnail width is forced to 60dp on every bind, then a vertical aspect ratio is applied
        // and the image loaded.
        aspectRatioImageView.getLayoutParams().width = LocaleUtils.dpToPx(60.0f);
        textView3.setMaxLines(2);
        DramaUiUtils.applyAspectRatio(aspectRatioImageView, Orientation.VERTICAL);
        DramaUiUtils.loadThumbnail(this.context, aspectRatioImageView, contentItem);
        SpannableString spannableString;
        // When hasChanged() is true the line starts with the dubbed label and a separator; the
        // colour span covers only the label, because length - 3 stops before the three-character
        // separator.
        if (contentItem.hasChanged()) {
            spannableString = new SpannableString(this.context.getString(R.string.dubbed) + " \u00b7 ");
            spannableString.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.primary_color)), 0, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
        // Each block name is appended followed by the separator, e.g. blocks A and B give "A · B ·
        // ".
        for (BlockInfo blockInfo : (List<BlockInfo>) contentItem.getIds()) {
            spannableStringBuilder.append(blockInfo.getName()).append(" \u00b7 ");
        }
        // The last separator is trimmed, so "A · B · " becomes "A · B"; with only the dubbed
        // prefix it trims to the bare label, and an empty builder is left as is.
        int length = spannableStringBuilder.length();
        if (length >= 3) {
            int separatorStart = length - 3;
            if (" \u00b7 ".equals(spannableStringBuilder.subSequence(separatorStart, length).toString())) {
                spannableStringBuilder.delete(separatorStart, length);
            }
        }
        log.debug("Category string is: " + ((Object) spannableStringBuilder));
        textView3.setText(spannableStringBuilder);
        // The view count mask, text and icon are hidden on every bind, so a recycled row never
        // shows them.
        rankingsContentViewHolder.viewCountMask.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        rankingsContentViewHolder.viewCountIcon.setVisibility(View.GONE);
        // Scaled entries stop here; other entries get their index in whole thousands, e.g. 12345
        // becomes "12k" and 999 becomes "0k", written into the hidden text.
        if (contentRef instanceof ScaledContent) {
            return;
        }
        textView2.setText((((IndexedContent) contentRef).index / 1000) + "k");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is ignored.
        return new RankingsContentViewHolder(this, ListUtils.inflate(viewGroup, R.layout.item_telterel_rankings_content, viewGroup, false));
    }
}
