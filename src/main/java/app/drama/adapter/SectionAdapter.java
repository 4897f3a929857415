/*
 * Renders four different lists from one class, chosen by the viewType fixed at construction: 0 is
 * a grid of drama cards, 1 the rankings tab titles, 2 the episode buttons and any other value the
 * playback speed choices. getItemCount, onCreateViewHolder and onBindViewHolder all switch on that
 * same field, so the holder created for a mode is always the one its bind casts to. The caller
 * fills items or titles with the matching element type and then notifies; a null list counts as
 * zero rows.
 */
package app.drama.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.util.IconLoader;
import app.dispatch2.ClickHandler;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.content.model.SlotState;
import app.drama.model.EpisodeItem;
import app.drama.model.SpeedItem;
import app.drama.shorts.DramaCardHolder;
import app.drama.shorts.SpeedViewHolder;
import androidx.core.content.ContextCompat;
import drama.ui.DramaUiUtils;
import app.util.LocaleUtils;
import views.ListUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import you.drama.shorts.R;

public final class SectionAdapter extends RecyclerView.Adapter {

    /**
     * Mode 0 expects a List of ContentItem, mode 2 an ArrayList of EpisodeItem and other modes
     * except 1 an ArrayList of SpeedItem; mode 1 never reads it, which is why ShortsAdapter can
     * store a TaskDispatcher here.
     */
    public Object items;
    /**
     * Only mode 1 reads this: an ArrayList of SlotState, one per tab.
     */
    public Object titles;
    /**
     * Set once; showing a list in another mode needs a new adapter.
     */
    public final int viewType;

    public final Context context;

    public SectionAdapter(Context context, int viewType) {
        super();
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Mode 1 counts titles, every other mode counts items.
        switch (this.viewType) {
            case 0:
                List list = (List) this.items;
                return list == null ? 0 : list.size();
            case 1:
                ArrayList arrayList = (ArrayList) this.titles;
                return arrayList == null ? 0 : arrayList.size();
            case 2:
                ArrayList arrayList2 = (ArrayList) this.items;
                return arrayList2 == null ? 0 : arrayList2.size();
            default:
                ArrayList arrayList3 = (ArrayList) this.items;
                return arrayList3 == null ? 0 : arrayList3.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.viewType) {
            case 0:
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                ContentItem contentItem = (ContentItem) ((List) this.items).get(i);
                View view = gridViewHolder.rootView;
                // The card is pinned to 90dp wide and its title hidden, although the title text is
                // still set below.
                view.getLayoutParams().width = LocaleUtils.dpToPx(90.0f);
                gridViewHolder.titleText.setVisibility(View.GONE);
                gridViewHolder.propertiesLayout.setPadding(0, LocaleUtils.dpToPx(5.0f), 0, 0);
                DramaUiUtils.applyAspectRatio(gridViewHolder.thumbnail, Orientation.VERTICAL);
                DramaUiUtils.loadThumbnail(this.context, gridViewHolder.thumbnail, contentItem);
                // -1 falls back to the total episode count
                int episodes = contentItem.latestEpisode;
                // A latest episode of 0 is shown as 1 and any other value as is, e.g. 0 shows 1
                // and 7 shows 7.
                if (episodes == -1) {
                    episodes = contentItem.getRank();
                } else if (episodes == 0) {
                    episodes = 1;
                }
                gridViewHolder.titleText.setText(contentItem.getName());
                gridViewHolder.episodesText.setText(this.context.getString(R.string.episodes_count, Integer.valueOf(episodes)));
                // hasChanged() toggles the dot and dubbed label together, and both branches set
                // them explicitly so a recycled card does not keep the previous state.
                if (contentItem.hasChanged()) {
                    gridViewHolder.dotText.setVisibility(View.VISIBLE);
                    gridViewHolder.dubbedText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    gridViewHolder.dotText.setVisibility(View.GONE);
                    gridViewHolder.dubbedText.setVisibility(View.GONE);
                    return;
                }
            case 1:
                RankingsTitleViewHolder rankingsTitleViewHolder = (RankingsTitleViewHolder) holder;
                SlotState slotState = (SlotState) ((ArrayList) this.titles).get(i);
                // titleRes is a string resource id; the selected tab and the others use different
                // colour resources for the background tint.
                rankingsTitleViewHolder.nameText.setText(this.context.getString(slotState.titleRes));
                if (slotState.selected) {
                    rankingsTitleViewHolder.nameText.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.bg_rankings_title_selected));
                    return;
                } else {
                    rankingsTitleViewHolder.nameText.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.white_opacity_8));
                    return;
                }
            case 2:
                DramaCardHolder dramaCardHolder = (DramaCardHolder) holder;
                EpisodeItem episodeItem = (EpisodeItem) ((ArrayList) this.items).get(i);
                // The button shows only the episode number.
                dramaCardHolder.title.setText(String.valueOf(episodeItem.number));
                // Typeface style 1 is bold and 0 normal, so the playing episode gets the
                // animation, a tinted background and bold primary-colour text; both branches set
                // all four so recycled buttons stay correct.
                if (episodeItem.playing) {
                    dramaCardHolder.loadingAnimation.setVisibility(View.VISIBLE);
                    dramaCardHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.bg_episode_playing)));
                    dramaCardHolder.title.setTextColor(this.context.getColor(R.color.primary_color));
                    dramaCardHolder.title.setTypeface(null, 1);
                } else {
                    dramaCardHolder.loadingAnimation.setVisibility(View.GONE);
                    dramaCardHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.bg_episode_normal)));
                    dramaCardHolder.title.setTextColor(this.context.getColor(R.color.text_common_color_first));
                    dramaCardHolder.title.setTypeface(null, 0);
                }
                // Locked episodes show the lock cover view; others hide it.
                if (episodeItem.locked) {
                    dramaCardHolder.cover.setVisibility(View.VISIBLE);
                } else {
                    dramaCardHolder.cover.setVisibility(View.GONE);
                }
                // A fresh listener carrying this episode is set on each bind, so a recycled button
                // never reports the episode it showed before.
                dramaCardHolder.itemView.setOnClickListener(new ClickHandler(14, this, episodeItem));
                return;
            default:
                SpeedViewHolder speedViewHolder = (SpeedViewHolder) holder;
                SpeedItem speedItem = (SpeedItem) ((ArrayList) this.items).get(i);
                // The speed value's string form is followed by an upper-case X.
                StringBuilder sb = new StringBuilder();
                sb.append(speedItem.speed);
                sb.append("X");
                speedViewHolder.speedText.setText(sb.toString());
                // The selected speed uses a medium sans-serif face, primary colour and the
                // highlighted background drawable; unselected ones reset to the default typeface
                // and normal background.
                if (!speedItem.selected) {
                    speedViewHolder.speedText.setTypeface(null);
                    speedViewHolder.speedText.setTextColor(this.context.getColor(R.color.text_common_color_first));
                    speedViewHolder.itemView.setBackground(IconLoader.getDrawable(this.context, R.drawable.bg_item_play_speed));
                    return;
                } else {
                    speedViewHolder.speedText.setTypeface(Typeface.create("sans-serif-medium", 0));
                    speedViewHolder.speedText.setTextColor(this.context.getColor(R.color.primary_color));
                    speedViewHolder.itemView.setBackground(IconLoader.getDrawable(this.context, R.drawable.bg_item_play_speed_h));
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        switch (this.viewType) {
            case 0:
                view = ListUtils.inflate(viewGroup, R.layout.item_telterel_grid, viewGroup, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Grid cards are created wrap-content wide (-2 is WRAP_CONTENT); onBindViewHolder
                // later sets a fixed 90dp width.
                if (layoutParams != null) {
                    layoutParams.width = -2;
                }
                return new GridViewHolder(this, view);
            case 1:
                view = ListUtils.inflate(viewGroup, R.layout.item_telterel_rankings_title, viewGroup, false);
                return new RankingsTitleViewHolder(this, view);
            case 2:
                view = ListUtils.inflate(viewGroup, R.layout.dr_item_single_episode, viewGroup, false);
                // The episode holder's title, animation and lock cover are looked up here and
                // assigned after construction.
                DramaCardHolder dramaCardHolder = new DramaCardHolder(view);
                dramaCardHolder.title = (TextView) view.findViewById(R.id.tv_episode_number);
                dramaCardHolder.loadingAnimation = (LottieAnimationView) view.findViewById(R.id.lottie_view);
                dramaCardHolder.cover = (ImageView) view.findViewById(R.id.iv_locked);
                return dramaCardHolder;
            default:
                view = ListUtils.inflate(viewGroup, R.layout.item_play_speed, viewGroup, false);
                return new SpeedViewHolder(this, view);
        }
    }
}
