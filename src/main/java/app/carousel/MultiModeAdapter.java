/*
 * Backs four kinds of RecyclerView list, chosen by which constructor runs. Mode 0 feeds the
 * carousel's slide cards from a list of content items that is set from outside. Modes 1, 2 and 3
 * show settings rows built from parallel title, subtitle and icon arrays. The fields subtitles and
 * cache change meaning with the mode: in mode 0 they are concurrent maps of per-drama slide state
 * and cached summaries. In the other modes they are a subtitle array sized to the titles and an
 * icon array. Mode 0 also attaches card click listeners and sets up a preview player, which
 * onViewRecycled stops and releases.
 */
package app.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.PlayerControlView;
import app.carousel2.PlaybackInfo;
import app.click.OverlayControlView;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import app.drama2.ForegroundTracker;
import app.util4.MultiTypeHolder;

import ads.AdInterface;
import ads.helpers.ValueHelpers;

import com.tencent.rtmp.TXVodPlayer;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import controls.Cancellable;
import controls.InlineTextViewHolder;

import drama.ui.DramaUiUtils;

import player.PlayerHandle;

import sources.ListSource;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import you.drama.shorts.R;

public final class MultiModeAdapter extends RecyclerView.Adapter {
  public final int mode;
  public final FrameLayout host;
  public final Serializable subtitles;
  public final Serializable cache;
  /**
   * In mode 0 this is a List of ContentItem assigned after construction, and it starts out null.
   * In the other modes it is the String array of row titles.
   */
  public Object items;

  /**
   * Slide mode: items stays null, so getItemCount returns 0 until a list is assigned.
   */
  public MultiModeAdapter(BaseCarouselView host) {
    mode = 0;
    this.host = host;

    subtitles = new ConcurrentHashMap<String, PlaybackInfo>();
    cache = new ConcurrentHashMap<String, ContentSummary>();
  }

  public MultiModeAdapter(Cancellable host, String[] items, Drawable[] cache) {
    mode = 3;
    this.host = host;
    this.items = items;
    // A fresh array, so every subtitle starts null and its row hides the subtitle view until one
    // is stored.
    this.subtitles = new String[items.length];
    this.cache = cache;
  }

  public MultiModeAdapter(PlayerControlView host, String[] items, Drawable[] cache) {
    mode = 1;
    this.host = host;
    this.items = items;
    this.subtitles = new String[items.length];
    this.cache = cache;
  }

  public MultiModeAdapter(OverlayControlView host, String[] items, Drawable[] cache) {
    mode = 2;
    this.host = host;
    this.items = items;
    this.subtitles = new String[items.length];
    this.cache = cache;
  }

  /** Returns the cached state for a drama at a position; a locked entry is dropped and not returned. */
  public ContentSummary getCachedState(int position, String dramaId) {
    // The key joins the position and drama id with "#", so one drama shown at two positions has
    // two separate entries.
    String key = ValueHelpers.concatWithInt(position, dramaId, "#");
    ConcurrentHashMap<String, ContentSummary> map = (ConcurrentHashMap<String, ContentSummary>) cache;
    ContentSummary s = map.get(key);
    if (s != null && s.isLocked()) {
      map.remove(key);
      return null;
    }
    return s;
  }

  /** Keyed by drama id. */
  public app.carousel2.PlaybackInfo findSlideState(String dramaId) {
    // A null id returns null before the map lookup.
    if (dramaId == null) return null;
    return ((ConcurrentHashMap<String, app.carousel2.PlaybackInfo>) subtitles).get(dramaId);
  }

  public int countItems() {
    // Mode 0 only, since it casts items to a List.
    List<ContentItem> items = (List<ContentItem>) this.items;
    return items == null ? 0 : items.size();
  }

  /**
   * Decides whether overlay settings row number id is shown. With no player it returns false. Row
   * 0 needs capability 13, row 1 needs both 30 and 29, and any other row is always allowed.
   */
  public boolean canUseFeature(int id) {
    OverlayControlView m = (OverlayControlView) this.host;
    PlayerHandle player = m.player;
    if (player == null) {
      return false;
    }
    switch (id) {
      case 0:
        return ((AdInterface) player).supports(13);
      case 1:
        return ((AdInterface) player).supports(30) && ((AdInterface) m.player).supports(29);
      default:
        return true;
    }
  }

  /**
   * Same rule as canUseFeature, but it reads the player from a PlayerControlView host.
   */
  public boolean canUseOptionalFeature(int id) {
    PlayerControlView m = (PlayerControlView) this.host;
    ListSource l = m.player;
    if (l == null) {
      return false;
    } else {
      switch (id) {
        case 0:
          return ((AdInterface) l).supports(13);
        case 1:
          return ((AdInterface) l).supports(30) && ((AdInterface) m.player).supports(29);
        default:
          return true;
      }
    }
  }

  @Override
  public final int getItemCount() {
    switch (mode) {
      case 0: {
        // A single drama is shown once; more are wrapped over a large fixed count.
        List<ContentItem> items = (List<ContentItem>) this.items;
        if (items == null) return 0;
        int size = countItems();
        // For example, 3 dramas give 8000 positions, and onBindViewHolder maps each one back into
        // the list with a modulo.
        return size <= 1 ? size : 8000;
      }

      case 1:
        return ((String[]) items).length;

      case 2:
        return ((String[]) items).length;

      default:
        return ((String[]) items).length;
    }
  }

  @Override
  public long getItemId(int pos) {
    switch (mode) {
      case 1:
        // In modes 1 to 3 the id is the row position, because those rows come from fixed arrays.
        return pos;

      case 2:
        return pos;

      case 3:
        return pos;

      default:
        // Slide mode does not supply ids of its own.
        return super.getItemId(pos);
    }
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
    switch (mode) {
      case 0: {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(((BaseCarouselView) this.host).getSlideItemLayoutRes(), parent, false);
        return new SlideViewHolder(view);
      }

      case 1: {
        PlayerControlView m = (PlayerControlView) this.host;
        View view =
            LayoutInflater.from(m.getContext()).inflate(R.layout.bm_exo_styled_settings_list_item, parent, false);
        return new app.animation.listeners.TextIconViewHolder(m, view);
      }

      case 2: {
        OverlayControlView m = (OverlayControlView) this.host;
        View view =
            LayoutInflater.from(m.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
        return new app.click.OverlayItemViewHolder(m, view);
      }

      default: {
        Cancellable m = (Cancellable) this.host;
        View view = LayoutInflater.from(m.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
        return new InlineTextViewHolder(m, view);
      }
    }
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int m = mode;
    Object c = cache;
    Object s = subtitles;
    switch (m) {
      case 0: {
        SlideViewHolder h = (SlideViewHolder) holder;
        List<ContentItem> list = (List<ContentItem>) this.items;
        // The position is wrapped into the list: with 3 items, position 7 binds item 7 % 3 = 1.
        ContentItem item = list.get(position % list.size());
        // Recorded so code working on holders can tell which drama each card currently shows.
        h.dramaId = item.getId();
        CyteVelCarouselPreviewPlayerView p = h.previewPlayer;

        // Reset any scale or alpha left on a recycled card.
        h.itemView.setScaleX(1.0f);
        h.itemView.setScaleY(1.0f);
        h.itemView.setAlpha(1.0f);
        BaseCarouselView host = (BaseCarouselView) this.host;
        host.setHolderClipping(h);
        Context hostContext = host.context;
        ImageView cover = h.coverImage;
        Orientation orientation = host.getListThumbnailCoverOrientation();
        ImageCacheKey cacheKey = new ImageCacheKey(item, orientation);
        DramaUiUtils.loadGlideThumbnail(hostContext, cover, cacheKey, R.drawable.dr_thumbnail_placeholder, true, 6);
        h.titleText.setText(item.getName());
        LinearLayout tagsContainer = h.tagsContainer;
        // Recycled cards still carry the chips of their previous drama, so they are cleared before
        // new chips are added.
        tagsContainer.removeAllViews();
        Context context = tagsContainer.getContext();

        // The dubbed chip comes first and does not count toward the tag limit, so a card can show
        // up to five chips.
        if (item.hasChanged()) {
          tagsContainer.addView(BaseCarouselView.createChip(context, context.getString(R.string.dubbed), true));
        }

        List<BlockInfo> blocks = item.getIds();
        if (blocks != null) {
          // At most four named tags are shown.
          int tagLimit = 0;
          for (BlockInfo block : blocks)
            if (tagLimit < 4) {
              // Null or empty names are skipped without using up a slot: for the names A, "", B,
              // C, D, E the card shows A, B, C and D.
              if (block != null && block.getName() != null && !block.getName().isEmpty()) {
                tagsContainer.addView(BaseCarouselView.createChip(context, block.getName(), false));
                tagLimit++;
              }

            } else {
              break;
            }

        }

        // The player is prepared again on every bind, because onViewRecycled released it.
        p.preparePlayer();
        TXVodPlayer player = p.player;

        if (player != null) {
          player.setRenderMode(0);
        }

        p.configurePlayer();
        // The new card starts with the shared mute state that the mute button toggles.
        p.setMuted(ForegroundTracker.foregroundFlag.get());
        // The preview stays hidden when the card is bound, so the card first shows its cover
        // image.
        p.setVisibility(View.GONE);

        String dramaId = item.getId();
        // The callback carries this adapter and the drama id; it is cleared again in
        // onViewRecycled.
        p.setDramaPlayerCallback(new MultiTypeHolder(this, dramaId, false, 4));

        // One listener per control, told apart by mode: 0 for the whole card, 1 for play, 2 for
        // mute.
        h.itemView.setOnClickListener(new CardClickListener(this, item, 0));
        h.playButton.setOnClickListener(new CardClickListener(this, item, 1));
        h.muteButton.setOnClickListener(new CardClickListener(this, item, 2));

        // A negative pending position means none is pending, so the pager's current page is used
        // instead.
        int pending = host.pendingPosition;
        if (pending < 0) {
          pending = host.viewPager.getCurrentItem();
        }
        host.bindHolderVisibility(h, pending);
        break;
      }

      case 1: {
        app.animation.listeners.TextIconViewHolder h = (app.animation.listeners.TextIconViewHolder) holder;
        if (canUseOptionalFeature(position)) {
          // A supported row takes full width and wraps its height; an unsupported one is collapsed
          // to 0 by 0 so it takes no space.
          h.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
          h.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        TextView titleView = h.titleView;
        ImageView iconView = h.iconView;
        TextView subtitleView = h.subtitleView;
        String title = ((String[]) items)[position];
        titleView.setText(title);
        String subtitle = ((String[]) s)[position];
        if (subtitle == null) {
          subtitleView.setVisibility(View.GONE);
        } else {
          subtitleView.setText(subtitle);
        }

        // Icons are matched by position, so the icon array must be at least as long as the titles.
        Drawable icon = ((Drawable[]) c)[position];
        if (icon == null) {
          iconView.setVisibility(View.GONE);
        } else {
          iconView.setImageDrawable(icon);
        }
        break;
      }

      case 2: {
        app.click.OverlayItemViewHolder h = (app.click.OverlayItemViewHolder) holder;
        if (canUseFeature(position)) {
          h.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
          h.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        TextView titleView = h.titleView;
        ImageView iconView = h.iconView;
        TextView subtitleView = h.subtitleView;
        String title = ((String[]) items)[position];
        titleView.setText(title);
        String subtitle = ((String[]) s)[position];
        if (subtitle == null) {
          subtitleView.setVisibility(View.GONE);
        } else {
          subtitleView.setText(subtitle);
        }

        Drawable icon = ((Drawable[]) c)[position];
        if (icon == null) {
          iconView.setVisibility(View.GONE);
        } else {
          iconView.setImageDrawable(icon);
        }
        break;
      }

      default: {
        InlineTextViewHolder h = (InlineTextViewHolder) holder;
        TextView titleView = h.titleView;
        ImageView iconView = h.iconView;
        TextView subtitleView = h.subtitleView;
        String title = ((String[]) items)[position];
        titleView.setText(title);
        String subtitle = ((String[]) s)[position];
        if (subtitle == null) {
          subtitleView.setVisibility(View.GONE);
        } else {
          subtitleView.setText(subtitle);
        }

        Drawable icon = ((Drawable[]) c)[position];
        if (icon == null) {
          iconView.setVisibility(View.GONE);
        } else {
          iconView.setImageDrawable(icon);
        }
        break;
      }
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    switch (mode) {
      case 0: {
        SlideViewHolder h = (SlideViewHolder) holder;
        super.onViewRecycled(h);
        // In slide mode the callback is cleared, then the preview is stopped, released and hidden,
        // so the next bind begins from preparePlayer.
        h.previewPlayer.setDramaPlayerCallback(null);
        CyteVelCarouselPreviewPlayerView p = h.previewPlayer;
        p.stopPreview();
        p.releasePlayer();
        p.setVisibility(View.GONE);
        break;
      }

      default:
        super.onViewRecycled(holder);
    }
  }
}
