/*
 * A horizontally paged card carousel: a ViewPager2 backed by MultiModeAdapter shows the centered
 * card at full size with its neighbours visible in the side padding, a MagicIndicator follows the
 * selected page, and a CarouselPreviewCoordinator auto-plays a preview on the selected card.
 * setData resets paging state and posts a start page at or after 4000 that maps to the first item,
 * and resolvePendingPosition restores a saved page by item id. The playing flag holds the
 * auto-player paused whenever StartupDeepLinkManager reports blocking work, and updatePlayback
 * lifts the hold only on the visible home tab. Window attach, detach and focus changes drive these
 * checks, and detach releases the preview player of each attached slide holder.
 */
package app.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovia.activities.MainActivity;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.carousel2.CarouselPreviewCoordinator;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.deeplink.StartupDeepLinkManager;
import dispatch.DispatchRunnable;
import app.drama2.CarouselHighlightConfig;
import app.drama2.ForegroundTracker;
import app.drama2.PaidDramaStore;
import app.event.EventParams;
import app.home.CarouselCallback;
import app.home.CarouselView;
import app.indicator.IndicatorNavigator;
import app.indicator.PageIndicator;
import app.indicatorview.DotsIndicator;
import preview.PreviewDataLoader;
import androidx.viewpager2.widget.MarginPageTransformer;
import app.remoteconfig.RemoteConfig;
import playback.GridLayoutConfig;
import app.util.DeviceUtils;
import app.util.LocaleUtils;

import you.drama.shorts.R;

/**
 * Base carousel view with the shared paging, indicator and preview playback logic.
 * Subclasses configure layout resources and dimension parameters via getter methods.
 */
public abstract class BaseCarouselView extends FrameLayout implements CarouselView {
    public final MultiModeAdapter adapter;
    public final MagicIndicator indicator;
    public final ViewPager2 viewPager;
    /**
     * Created in the constructor after the adapter, with an EventParams of kind 1 bound to this
     * view; updatePlayback pauses and unpauses it.
     */
    public final CarouselPreviewCoordinator autoPlayer;
    public final Context context;

    /**
     * Built by setupCommonNavigator before the indicator receives it; setData notifies its adapter
     * whenever a new list arrives.
     */
    public IndicatorNavigator navigator;
    public CarouselCallback callback;
    /**
     * A page position in the adapter, not a list index; setData resets it to 0, and
     * updateIndicators and onItemsUpdated read it.
     */
    public int selectedPosition = 0;
    /**
     * Reset to false by setData whenever a new list arrives.
     */
    public boolean dataLoaded = false;
    /**
     * -1 means no pending position; setData resets it to -1.
     */
    public int pendingPosition = -1;
    /**
     * True while this view holds the auto-player paused: set with setPaused(true) under blocking
     * startup work or in onStart, and cleared when updatePlayback unpauses it or the view
     * detaches.
     */
    public boolean playing;
    /**
     * One-shot saved scroll target: dataKey is matched against item ids and spacing holds the
     * saved page position; resolvePendingPosition clears it after one lookup on a non-empty list.
     */
    public GridLayoutConfig pendingScroll;
    /**
     * Kept from attach so that detach removes the observer from the same lifecycle it was added
     * to.
     */
    public LifecycleOwner lifecycleOwner;
    /** Loads the preview states of the shown dramas; see DispatchRunnable kinds 4, 7 and 8. */
    public final PreviewDataLoader previewLoader = new PreviewDataLoader();
    /**
     * Added to StartupDeepLinkManager's pendingMainRunnables while attached and removed on detach.
     */
    public final DelayedActionRunnable stateListener =
            new DelayedActionRunnable(this, 0);
    /**
     * Added to the view tree's lifecycle on attach and removed on detach.
     */
    public final StateChangeObserver lifecycleObserver =
            new StateChangeObserver(this, 0);

    /**
     * These abstract getters are called from the base constructor, before any subclass constructor
     * body has run, so overrides must not rely on subclass instance fields.
     */
    public abstract int getRootLayoutRes();

    public abstract int getSlideItemLayoutRes();

    public abstract int getCarouselCardHeightDimenRes();

    public abstract int getCarouselCardRatioWidth();

    public abstract int getCarouselCardRatioHeight();

    public abstract String getItemKey(ContentItem item);

    public abstract Orientation getListThumbnailCoverOrientation();

    public abstract AppLogger getTransformDebugLog();

    /**
     * Order matters: the layout is inflated first so findViewById works, the navigator exists
     * before the indicator gets it, and the adapter exists before both the pager and the
     * auto-player use it.
     */
    public BaseCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(getRootLayoutRes(), this, true);
        this.context = context;

        adapter = new MultiModeAdapter(this);

        indicator = root.findViewById(R.id.indicator);
        setupCommonNavigator(context);
        indicator.setNavigator(navigator);

        viewPager = root.findViewById(R.id.vp2);
        // ViewPager2's first child is its internal RecyclerView; with clipping to padding turned
        // off, neighbouring pages are drawn inside its padded area.
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        int cardHeight = context.getResources().getDimensionPixelSize(getCarouselCardHeightDimenRes());
        // Integer math: a 300 px card height with a 3:4 ratio gives a 225 px width, and on a 1080
        // px screen each side pad is (1080 - 225) / 2 = 427 px.
        int cardWidth = cardHeight * getCarouselCardRatioWidth() / getCarouselCardRatioHeight();
        int screenWidth = DeviceUtils.getScreenSize(context).x;
        // Pad so that the centered card leaves the neighbouring cards partly visible.
        int cardSidePadding = (screenWidth - cardWidth) / 2;
        rv.setPadding(cardSidePadding, 0, cardSidePadding, 0);
        rv.setClipToPadding(false);
        rv.setClipToOutline(false);
        // Adds a 10 px gap between pages.
        viewPager.setPageTransformer(new MarginPageTransformer(10));
        viewPager.setAdapter(adapter);

        autoPlayer = new CarouselPreviewCoordinator(adapter, new EventParams(this, 1));
        // Page changes go to PageChangeDispatcher, and the touch interceptor is attached to the
        // same inner RecyclerView.
        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 0));
        ((RecyclerView) viewPager.getChildAt(0)).addOnItemTouchListener(new TouchInterceptor(0));
    }

    // ==================== CarouselView interface ====================

    @Override
    public void setCallback(CarouselCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setData(List<ContentItem> data) {
        // Selection and the per-item subtitle and cache maps are reset before the adapter is told
        // the whole list changed, so no entry from the previous list survives.
        dataLoaded = false;
        selectedPosition = 0;
        pendingPosition = -1;
        MultiModeAdapter carouselAdapter = adapter;
        carouselAdapter.items = data;
        ((ConcurrentHashMap) carouselAdapter.subtitles).clear();
        ((ConcurrentHashMap) carouselAdapter.cache).clear();
        carouselAdapter.notifyDataSetChanged();
        // With more than one item the indicator is shown, with exactly one it is hidden, and with
        // an empty list its visibility is left as it was.
        if (data.size() > 1) indicator.setVisibility(VISIBLE);
        else if (data.size() == 1) indicator.setVisibility(GONE);

        if (navigator != null) {
            navigator.getAdapter().dataSetObservable.notifyChanged();
            int initialPos = 0;
            if (data.size() > 1) {
                // Start at the first multiple of the item count from 4000 on, which shows the first item.
                int vs = data.size();
                int rem = 4000 % vs;
                initialPos = 4000 + (rem == 0 ? 0 : vs - rem);
            }
            // Posted to the pager's queue rather than run inline, so it runs after this call
            // returns; the runnable receives the list and the start page.
            viewPager.post(new DispatchRunnable(this, data, initialPos, 4));
        }
    }

    @Override
    public final boolean hasData() {
        // A null list and an empty list both count as no data.
        List<?> items = (List<?>) adapter.items;
        return items != null && !items.isEmpty();
    }

    @Override
    public final void onStart() {
        // If playback is already held or startup work blocks it, the hold is kept and the
        // auto-player paused; otherwise the auto-player is reset.
        if (playing || StartupDeepLinkManager.getInstance(getContext()).hasBlockingWork()) {
            playing = true;
            autoPlayer.setPaused(true);
        } else {
            autoPlayer.reset();
        }
    }

    @Override
    public final void onStop() {
        // updatePlayback runs first so it can clear playing; auto-play is retried only if nothing
        // holds it, no startup work blocks it and the lifecycle is at least RESUMED.
        updatePlayback();
        if (!playing
                && !StartupDeepLinkManager.getInstance(getContext()).hasBlockingWork()
                && isLifecycleResumed()) {
            autoPlayer.retryAutoPlay();
        }
    }

    // ==================== Slide view holder binding ====================

    public final void bindHolderVisibility(SlideViewHolder holder, int selectedPosition) {
        // The binding position is -1 (NO_POSITION) while an adapter update is pending; the layout
        // position is tried instead, and the holder is skipped if that is -1 too.
        int pos = holder.getBindingAdapterPosition();
        if (pos == -1) pos = holder.getLayoutPosition();
        if (pos == -1 || pos < 0) return;
        int dataCount = adapter.countItems();
        // Chrome shows on every card when there is at most one item, otherwise only on the
        // selected page.
        boolean showChrome = dataCount <= 1 || pos == selectedPosition;
        holder.chromeContainer.setVisibility(showChrome ? VISIBLE : GONE);
        // The mute button needs both visible chrome and the remote flag, which defaults to false
        // when unset.
        boolean autoplayEnabled = showChrome
                && RemoteConfig.getInstance().getBoolean(
                        CarouselHighlightConfig.getConfigServerName(),
                        "HomeCarouselAutoplayEnabled",
                        false);
        holder.muteButton.setVisibility(autoplayEnabled ? VISIBLE : GONE);
        if (autoplayEnabled) {
            // A true foreground flag shows the volume-off icon, and false shows the volume-on
            // icon.
            boolean muted = ForegroundTracker.foregroundFlag.get();
            holder.muteButton.setImageResource(
                    muted ? R.drawable.ic_you_drama_carousel_volume_off : R.drawable.ic_you_drama_carousel_volume_on);
        }
    }

    /**
     * Not final, unlike most methods here, so a subclass may override how a holder's card is
     * clipped.
     */
    public void setHolderClipping(SlideViewHolder holder) {
        holder.cardContainer.setClipToOutline(true);
    }

    // ==================== Page transform ====================

    public final void applyPageTransform() {
        try {
            RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
            if (rv == null || rv.getChildCount() == 0) return;
            // progress is 1 for a centered page and drops by 1 for each page width of offset: a
            // page half a width off gets scale 0.925 and alpha 0.85, one a full width off gets
            // 0.85 and 0.7, and pages farther out go lower still.
            float centerX = rv.getWidth() / 2f;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child == null || child.getWidth() == 0) continue;
                float childCenter = (child.getLeft() + child.getRight()) / 2f;
                float progress = 1f - Math.abs((childCenter - centerX) / child.getWidth());
                float scale = 0.85f + 0.15f * progress;
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setAlpha(0.7f + 0.3f * progress);
            }
        } catch (RuntimeException e) {
            // Failures are logged to the subclass's log rather than propagated to the caller.
            getTransformDebugLog().error("applyTransformToVisiblePages failed", e);
        }
    }

    // ==================== Navigator setup ====================

    private void setupCommonNavigator(Context context) {
        navigator = new IndicatorNavigator(context);
        navigator.setAdapter(new SliderAdapter(this, 0));
    }

    // ==================== Playback lifecycle ====================

    public final boolean isLifecycleResumed() {
        // With no owner, for example before the view joins a tree that has one, the lifecycle
        // counts as not resumed.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public final void updatePlayback() {
        if (autoPlayer == null) return;
        // Blocking startup work always wins: the hold is set and the auto-player paused, whatever
        // the lifecycle state.
        if (StartupDeepLinkManager.getInstance(getContext()).hasBlockingWork()) {
            playing = true;
            autoPlayer.setPaused(true);
            return;
        }
        // The pause is lifted only when held, resumed, the last selected tab tag is "Home" and the
        // hosting MainActivity reports home visible; any other case leaves it as it is.
        if (playing && isLifecycleResumed()) {
            String currentTabTag = PaidDramaStore.getLastSelectedTabTag(getContext());
            if ("Home".equals(currentTabTag)) {
                // Unwrap the context until the hosting activity is reached.
                Context act = getContext();
                // Stops at the first Activity, or when a wrapper's base is itself or a non-wrapper
                // is reached; in those cases act is not an Activity and the check below fails.
                while (!(act instanceof Activity)) {
                    if (act instanceof ContextWrapper) {
                        Context base = ((ContextWrapper) act).getBaseContext();
                        if (base == act) break;
                        act = base;
                    } else {
                        break;
                    }
                }
                if (act instanceof MainActivity && ((MainActivity) act).isHomeVisible()) {
                    playing = false;
                    autoPlayer.setPaused(false);
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        StartupDeepLinkManager.getInstance(getContext()).pendingMainRunnables.add(stateListener);
        lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
        // Checked at attach so that blocking startup work pauses the auto-player right away.
        updatePlayback();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistered first so neither the startup manager nor the lifecycle calls back into a
        // detached view; playing is cleared so a later attach starts without a hold.
        StartupDeepLinkManager.getInstance(getContext()).pendingMainRunnables.remove(stateListener);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleOwner = null;
        }
        playing = false;
        super.onDetachedFromWindow();
        if (autoPlayer != null) autoPlayer.reset();
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        if (rv != null) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
                if (h instanceof SlideViewHolder) {
                    // Only holders currently laid out as children are visited; the callback is
                    // removed before stop and release so it is detached from the player during
                    // teardown.
                    CyteVelCarouselPreviewPlayerView p = ((SlideViewHolder) h).previewPlayer;
                    p.setDramaPlayerCallback(null);
                    p.stop();
                    p.release();
                    p.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updatePlayback();
    }

    // ==================== Helpers ====================

    public final int resolvePendingPosition(int initialPosition, List<?> items) {
        // Without a saved target, or with an empty list, the initial position is returned and the
        // target is kept.
        if (pendingScroll == null || items.isEmpty()) return initialPosition;
        for (int i = 0; i < items.size(); i++) {
            // Matches by id; the target is cleared on the first match, or after a full scan finds
            // none.
            if (pendingScroll.dataKey.equals(((ContentItem) items.get(i)).getId())) {
                int savedPagePos = pendingScroll.spacing;
                pendingScroll = null;
                int vs = items.size();
                if (vs == 1) return 0;
                // For example, 3 items matched at index 2: a saved page 4010 gives 4010 % 3 = 2
                // and is kept if it is below the adapter count; otherwise 4002 + 2 = 4004 is
                // returned.
                if (savedPagePos < adapter.getItemCount() && savedPagePos % vs == i) return savedPagePos;
                int rem = 4000 % vs;
                return 4000 + (rem == 0 ? 0 : vs - rem) + i;
            }
        }
        pendingScroll = null;
        return initialPosition;
    }

    /** Shows the selected page on the indicator, as a page selection does. */
    public final void updateIndicators() {
        PageIndicator indicatorCallback = indicator.pageIndicator;
        if (indicatorCallback != null) {
            ((DotsIndicator) indicatorCallback).onPageSelected(selectedPosition);
        }
    }

    /**
     * After a new list starts at selectedPosition: the page callback skips an already selected
     * page, so the holders and auto-play are brought to it here.
     */
    public final void onItemsUpdated() {
        updateVisibleHolders(this, selectedPosition);
        autoPlayer.scheduleAutoPlay(selectedPosition);
    }

    /**
     * Static helper that reapplies chrome and mute visibility to each attached slide holder
     * against the given page; holders that are not attached children are not touched.
     */
    public static void updateVisibleHolders(BaseCarouselView carousel, int selectedPos) {
        RecyclerView rv = (RecyclerView) carousel.viewPager.getChildAt(0);
        if (rv == null) return;
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h instanceof SlideViewHolder)
                carousel.bindHolderVisibility((SlideViewHolder) h, selectedPos);
        }
    }

    /**
     * Builds a 10 sp white label with 5 dp side padding and 2 dp vertical padding, wrap-content
     * size, a 6 dp end margin for a LinearLayout parent, and either the dubbed or the tag
     * background.
     */
    public static TextView createChip(Context context, String text, boolean dubbed) {
        TextView chip = new TextView(context);
        chip.setText(text);
        chip.setTextSize(2, 10f);
        chip.setTextColor(context.getColor(android.R.color.white));
        int px = LocaleUtils.dpToPx(2.0f);
        int px2 = LocaleUtils.dpToPx(5.0f);
        chip.setPadding(px2, px, px2, px);
        // Style 0 is Typeface.NORMAL, and a null family keeps the default font.
        chip.setTypeface(null, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginEnd(LocaleUtils.dpToPx(6.0f));
        chip.setLayoutParams(lp);
        chip.setBackgroundResource(dubbed
                ? R.drawable.bg_you_drama_carousel_chip_dubbed
                : R.drawable.bg_you_drama_carousel_chip_tag);
        return chip;
    }
}
