/*
 * Reacts to pager scroll-state, scroll-progress and page-selection events with behaviour picked by
 * the integer type. The target is cast to a different class in each branch: a carousel view for 0,
 * a list of callbacks for 2, horizontal and vertical thumbnail sliders for 3 and 4, drama-choosing
 * dialog fragments for 5 and 6, and the for-you pager fragment for 7. Any other type, or an event
 * a type does not handle, returns without effect. State shared between the three callbacks lives
 * on the target: indicator scroll state, dragging flags, and pending and selected positions. The
 * no-argument constructor builds the fan-out variant.
 */
package app.carousel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telterel.core.ui.view.HorizontalThumbnailTopSlider;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import com.telterel.presenters.DramaExitConfirmationPresenter;
import com.cytevel.ui.presenters.GuessYouLikePresenter;
import com.telterel.presenters.ViewPagerForYouPresenter;

import ads3.AdsManager;
import app.adcallbacks.InterstitialClosedCallback;
import adtype.AdType;
import ads5.InterstitialAdController;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import contract.ExitContract;
import app.drama.contract.ForYouPresenter;
import app.drama.contract.ForYouView2;
import contract.IGuessYouLikePresenter;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.deeplink.StartupDeepLinkManager;
import app.drama.adapter.PresenterHolder;
import app.common2.MultiHandler;
import app.drama.background.TelteRelListFragment;
import app.drama.feed.ClosedCaptionParser;
import app.drama.feed.DramaExitConfirmationDialogFragment;
import app.drama.feed.ForYouPlayerFragment;
import app.drama.feed.GuessYouLikeFragment;
import app.drama.feed.ViewPagerForYouFragment;
import app.drama2.CarouselHighlightConfig;
import app.feed.host.ForYouTabFragment;
import app.feed.host.HomeTabFragment;
import app.home.CarouselCallback;
import app.indicator.PageIndicator;
import app.indicatorview.DotsIndicator;
import app.pager.util.PageChangeCallback;
import app.drama.task.ContentLoadTask;
import app.remoteconfig.RemoteConfig;
import ads.helpers.StringUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import you.drama.shorts.R;

/**
 * Page change callback whose behaviour is selected by {@code type}; type 2
 * forwards every event to a list of callbacks.
 */
public final class PageChangeDispatcher extends PageChangeCallback {
    /**
     * Chooses the branch in every callback. The target's runtime class must match it, or the first
     * event throws a ClassCastException from the cast.
     */
    public final int type;
    /**
     * Holds the object each branch acts on: a view, a fragment, or the ArrayList of callbacks for
     * type 2.
     */
    public final Object target;

    public PageChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * State codes handled here are 0 for idle and 1 for dragging. Any other value is treated as
     * settling, as the log strings show.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.type) {
            case 0: {
                BaseCarouselView bv = (BaseCarouselView) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = bv.indicator.pageIndicator;
                // The dots indicator only records the scroll state while it is attached to a
                // pager. With no indicator, this step is skipped.
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    if (dotsIndicator.attachedPager != null) {
                        dotsIndicator.options.scrollState = state;
                    }
                }

                // A drag start sets dataLoaded and resets the auto player at once. Returning to
                // idle clears the flag only if it was set. Settling leaves the flag unchanged.
                if (state == 1) {
                    bv.dataLoaded = true;
                    bv.autoPlayer.reset();
                    return;
                } else if (state == 0 && bv.dataLoaded) {
                    bv.dataLoaded = false;
                    return;
                }
                return;
            }
            // The size is read once before the loop, so a callback appended during dispatch is not
            // reached in this round. A ConcurrentModificationException is rethrown as an
            // IllegalStateException.
            case 2:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    int index = 0;
                    // Callbacks receive the event in list order, starting at index 0.
                    while (index < size) {
                        PageChangeCallback callback = (PageChangeCallback) callbacks.get(index);
                        index++;
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 3: {
                HorizontalThumbnailTopSlider horizontalSlider = (HorizontalThumbnailTopSlider) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = horizontalSlider.indicator.pageIndicator;
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    if (dotsIndicator.attachedPager != null) {
                        dotsIndicator.options.scrollState = state;
                    }
                }

                // Idle resumes auto scroll only if a user drag came first, so reaching idle
                // without a drag leaves auto scroll alone. Dragging sets the flag, and settling
                // does not touch it.
                if (state == 0) {
                    if (horizontalSlider.isDragging) {
                        horizontalSlider.isDragging = false;
                        horizontalSlider.resumeAutoScroll();
                    }
                } else if (state == 1) {
                    horizontalSlider.isDragging = true;
                }
                // Any state other than 0 or 1 is logged as settling.
                String stateName = state == 0 ? "SCROLL_STATE_IDLE"
                        : state == 1 ? "SCROLL_STATE_DRAGGING" : "SCROLL_STATE_SETTLING";
                HorizontalThumbnailTopSlider.LOG.debug("onPageScrollStateChanged > state: ".concat(stateName));
                return;
            }
            case 4: {
                VerticalThumbnailTopSlider verticalSlider = (VerticalThumbnailTopSlider) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = verticalSlider.indicator.pageIndicator;
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    if (dotsIndicator.attachedPager != null) {
                        dotsIndicator.options.scrollState = state;
                    }
                }

                // Same drag bookkeeping as the horizontal slider: resume auto scroll on idle only
                // after a drag.
                if (state == 0) {
                    if (verticalSlider.isDragging) {
                        verticalSlider.isDragging = false;
                        verticalSlider.resumeAutoScroll();
                    }
                } else if (state == 1) {
                    verticalSlider.isDragging = true;
                }
                String stateName = state == 0 ? "SCROLL_STATE_IDLE"
                        : state == 1 ? "SCROLL_STATE_DRAGGING" : "SCROLL_STATE_SETTLING";
                VerticalThumbnailTopSlider.LOG.debug("onPageScrollStateChanged > state: ".concat(stateName));
                return;
            }
            // Records the page shown when a drag starts. onPageSelected compares against it to
            // tell a real swipe to another page from a settle back onto the same page. Idle clears
            // the ready flag.
            case 7: {
                ViewPagerForYouFragment forYouFragment = (ViewPagerForYouFragment) this.target;
                if (state == 1) {  // SCROLL_STATE_DRAGGING
                    forYouFragment.fragmentReady = true;
                    forYouFragment.pendingPosition = forYouFragment.pager.getCurrentItem();
                } else if (state == 0) {  // SCROLL_STATE_IDLE
                    forYouFragment.fragmentReady = false;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The offset is the fraction of the way from position toward the next page.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.type) {
            case 0: {
                BaseCarouselView carouselView = (BaseCarouselView) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = carouselView.indicator.pageIndicator;
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    // The dots indicator takes the offset first and the position second.
                    dotsIndicator.onPageScrolled(offset, position);
                }

                // Rounds to the page nearest the viewport. For example, position 3 with offset 0.6
                // gives 4, and with offset 0.4 gives 3. updateVisibleHolders runs only when that
                // nearest page changes, so it fires once per halfway crossing and not on every
                // frame. With zero or one item, this is skipped.
                if (carouselView.adapter.countItems() > 1) {
                    int nearestPosition = position + (offset >= 0.5F ? 1 : 0);
                    if (nearestPosition != carouselView.pendingPosition) {
                        carouselView.pendingPosition = nearestPosition;
                        BaseCarouselView.updateVisibleHolders(carouselView, nearestPosition);
                    }
                }
                return;
            }
            // Same fan-out as the scroll-state case: fixed size and list order.
            case 2:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        PageChangeCallback callback = (PageChangeCallback) callbacks.get(index);
                        index++;
                        callback.onPageScrolled(position, offset, offsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // The sliders only pass scroll progress on to their indicator.
            case 3: {
                HorizontalThumbnailTopSlider horizontalSlider = (HorizontalThumbnailTopSlider) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = horizontalSlider.indicator.pageIndicator;
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    dotsIndicator.onPageScrolled(offset, position);
                }
                return;
            }
            case 4: {
                VerticalThumbnailTopSlider verticalSlider = (VerticalThumbnailTopSlider) this.target;

                // 通知指示器更新滚动状态
                PageIndicator scrollCallback = verticalSlider.indicator.pageIndicator;
                if (scrollCallback != null) {
                    DotsIndicator dotsIndicator = (DotsIndicator) scrollCallback;
                    dotsIndicator.onPageScrolled(offset, position);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * For looping adapters, the position can exceed the data size; branches that read data reduce
     * it modulo the size.
     */
    @Override
    public final void onPageSelected(int position) {
        switch (this.type) {
            case 0: {
                BaseCarouselView view = (BaseCarouselView) this.target;

                // Set before the duplicate check, so the next onPageScrolled compares against the
                // page just selected.
                view.pendingPosition = position;

                if (view.adapter.countItems() > 1) {
                    BaseCarouselView.updateVisibleHolders(view, position);
                }

                // A repeat of the already selected position skips the indicator, auto play and
                // header image updates, so each runs once per new page.
                if (view.selectedPosition != position) {
                    view.selectedPosition = position;

                    // 通知指示器选中状态
                    PageIndicator indicatorCallback = view.indicator.pageIndicator;
                    if (indicatorCallback != null) {
                        DotsIndicator indicator = (DotsIndicator) indicatorCallback;
                        indicator.onPageSelected(position);
                    }

                    // Auto play restarts its schedule from the newly selected page.
                    view.autoPlayer.scheduleAutoPlay(position);

                    // The position is reduced modulo the list size. For example, 12 with 5 items
                    // selects item 2. A negative position or a null list skips the header update.
                    List<ContentItem> dataList = (List<ContentItem>) view.adapter.items;
                    if (dataList != null && position >= 0) {
                        ContentItem item = dataList.get(position % dataList.size());
                        if (item != null) {
                            CarouselCallback cb = view.callback;
                            if (cb != null) {
                                // The header image on the home tab is set to this item's key.
                                // Every link in the chain is null-checked, and a missing link
                                // silently skips the update.
                                String itemKey = view.getItemKey(item);
                                MultiHandler holder = ((PresenterHolder) cb).presenter.contentLoader;
                                if (holder != null) {
                                    ClosedCaptionParser tabRef = ((TelteRelListFragment) holder.delegate).headerBinding;
                                    if (tabRef != null) {
                                        ((HomeTabFragment) tabRef.existingTracks).topPopularView.setImage(itemKey);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Same fan-out as the other two callbacks.
            case 2:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        PageChangeCallback callback = (PageChangeCallback) callbacks.get(index);
                        index++;
                        callback.onPageSelected(position);
                    }

                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // The horizontal slider logs each selection before checking for a repeat.
            case 3: {
                AppLogger log = HorizontalThumbnailTopSlider.LOG;
                log.debug("onPageSelected > position: " + position);
                HorizontalThumbnailTopSlider horizontalSlider = (HorizontalThumbnailTopSlider) this.target;
                if (horizontalSlider.selectedPosition == position) {
                    log.debug("onPageSelected > already triggered onPageSelected, return");
                } else {
                    horizontalSlider.selectedPosition = position;
                    PageIndicator horizontalIndicator = horizontalSlider.indicator.pageIndicator;
                    if (horizontalIndicator != null) {
                        ((DotsIndicator) horizontalIndicator).onPageSelected(position);
                    }
                    // Reduces the position modulo the data size, as the carousel branch does.
                    List<?> horizontalDataSet = (List) horizontalSlider.adapter.data;
                    ContentItem horizontalCurrentItem = null;
                    if (horizontalDataSet != null) {
                        Object horizontalItem = horizontalDataSet.get(position % horizontalDataSet.size());
                        horizontalCurrentItem = (ContentItem) horizontalItem;
                    }

                    if (horizontalCurrentItem != null) {
                        CarouselCallback callback = horizontalSlider.callback;
                        if (callback != null) {
                            String horizontalKey = horizontalCurrentItem.getHorizontalKey();
                            MultiHandler holder = ((PresenterHolder) callback).presenter.contentLoader;
                            if (holder != null) {
                                ClosedCaptionParser tabRef = ((TelteRelListFragment) holder.delegate).headerBinding;
                                if (tabRef != null) {
                                    ((HomeTabFragment) tabRef.existingTracks).topPopularView.setImage(horizontalKey);
                                }
                            }
                        }
                        // Shows the item's name, then rebuilds the tag chips: existing chips are
                        // removed, a "dubbed" chip is added first when hasChanged() is true, and
                        // category chips follow.
                        horizontalSlider.titleView.setText(horizontalCurrentItem.getName());
                        Context horizontalContext = horizontalSlider.context;
                        List<BlockInfo> horizontalCurrentItemIds = horizontalCurrentItem.getIds();
                        int childCount = horizontalSlider.tagContainer.getChildCount();
                        LayoutInflater inflater;
                        if (childCount > 0) {
                            log.debug("onPageSelected > child count > 0, remove all views");
                            horizontalSlider.tagContainer.removeAllViews();
                        }

                        if (horizontalCurrentItem.hasChanged()) {
                            inflater = LayoutInflater.from(horizontalContext);
                            View tagView = inflater.inflate(R.layout.item_slides_category, horizontalSlider.tagContainer, false);
                            tagView.setBackgroundTintList(ColorStateList.valueOf(horizontalContext.getColor(R.color.primary_color)));
                            ((TextView) tagView.findViewById(R.id.tv_category_str)).setText(R.string.dubbed);
                            horizontalSlider.tagContainer.addView(tagView);
                        }

                        // Adds at most two category chips, taken from the start of getIds(). Three
                        // ids give two chips, one id gives one, and none gives no category chip.
                        for(int i = 0; i < 2; ++i) {
                            int tagIndex = i;
                            BlockInfo blockInfo;
                            if (i <= horizontalCurrentItemIds.size() - 1) {
                                inflater = LayoutInflater.from(horizontalContext);
                                View tagView = inflater.inflate(R.layout.item_slides_category, horizontalSlider.tagContainer, false);
                                blockInfo = (BlockInfo) horizontalCurrentItemIds.get(tagIndex);
                                ((TextView) tagView.findViewById(R.id.tv_category_str)).setText(StringUtils.capitalizeFirst(blockInfo.getName()));
                                horizontalSlider.tagContainer.addView(tagView);
                            }
                        }
                    }
                }
                return;
            }
            // Works like the horizontal slider, but without logging or title and tag updates, and
            // it passes the cover URL to the header image.
            case 4: {
                VerticalThumbnailTopSlider verticalSlider = (VerticalThumbnailTopSlider) this.target;
                if (verticalSlider.selectedPosition != position) {
                    verticalSlider.selectedPosition = position;
                    PageIndicator verticalIndicator = verticalSlider.indicator.pageIndicator;
                    if (verticalIndicator != null) {
                        ((DotsIndicator) verticalIndicator).onPageSelected(position);
                    }
                    List<?> verticalDataSet = (List) verticalSlider.adapter.data;
                    ContentItem verticalCurrentItem = null;
                    // A negative position or null data leaves no current item, so the header is
                    // not touched.
                    if (verticalDataSet != null && position >= 0) {
                        verticalCurrentItem = (ContentItem) verticalDataSet.get(position % verticalDataSet.size());
                    }
                    if (verticalCurrentItem != null) {
                        CarouselCallback callback = verticalSlider.callback;
                        if (callback != null) {
                            String coverUrl = verticalCurrentItem.getCoverUrl();
                            MultiHandler holder = ((PresenterHolder) callback).presenter.contentLoader;
                            if (holder != null) {
                                ClosedCaptionParser tabRef = ((TelteRelListFragment) holder.delegate).headerBinding;
                                if (tabRef != null) {
                                    ((HomeTabFragment) tabRef.existingTracks).topPopularView.setImage(coverUrl);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Only while the fragment is active does the page's drama id go to the presenter, with
            // false as the second argument.
            case 5: {
                DramaExitConfirmationDialogFragment exitFragment = (DramaExitConfirmationDialogFragment) this.target;
                if (exitFragment.isActive) {
                    ExitContract presenter = (ExitContract) exitFragment.presenterDelegate.getPresenter();
                    String dramaId = exitFragment.adapter.getDramaId(position);
                    ((DramaExitConfirmationPresenter) presenter).onDramaSelected(dramaId, false);
                }
                return;
            }
            // Only when the fragment has dramas is the page's drama id passed to selectDrama, with
            // false.
            case 6: {
                GuessYouLikeFragment carouselFragment = (GuessYouLikeFragment) this.target;
                if (carouselFragment.hasDramas) {
                    IGuessYouLikePresenter presenter = (IGuessYouLikePresenter) carouselFragment.presenterDelegate.getPresenter();
                    String dramaId = carouselFragment.adapter.getDramaId(position);
                    ((GuessYouLikePresenter) presenter).selectDrama(dramaId, false);
                }
                return;
            }
            // The for-you pager handles swipe reporting, the immersive flag, pull-to-refresh,
            // content loading and interstitials, in that order.
            case 7: {
                ViewPagerForYouFragment fragment = (ViewPagerForYouFragment) this.target;

                // Counts as a swipe only when a drag started (fragmentReady) and ended on a
                // different page from the one recorded at drag start. It is then reported as
                // "for_you_swipe_drama".
                if (fragment.fragmentReady && position != fragment.pendingPosition) {
                    StartupDeepLinkManager deepLinkManager = StartupDeepLinkManager.getInstance(fragment.requireContext());
                    deepLinkManager.onHomeReady("for_you_swipe_drama");
                }

                // Resolve the current player fragment through the adapter.
                ForYouPlayerFragment currentPlayerFragment = null;
                // The player lookup needs an attached view, a pager and a non-empty adapter. It
                // uses the pager's current item, not the position argument.
                if (fragment.getView() != null && fragment.pager != null
                        && fragment.adapter != null && !fragment.adapter.items.isEmpty()) {
                    currentPlayerFragment = fragment.getFragmentAt(fragment.pager.getCurrentItem());
                }

                // Apply the immersive flag if a player was found.
                if (currentPlayerFragment != null) {
                    currentPlayerFragment.setImmersive(fragment.viewReady);
                }

                // Only the first page enables the swipe refresh.
                fragment.swipeRefresh.setEnabled(position == 0);

                // Content for the selected item is loaded on the medium executor, and only while
                // the presenter's view exists and has a context.
                ContentItem currentItem = fragment.adapter.getItem(position);
                if (currentItem != null) {
                    ForYouPresenter presenter = (ForYouPresenter) fragment.presenterDelegate.getPresenter();
                    String containerId = currentItem.getId();
                    ViewPagerForYouPresenter viewPagerForYouPresenter = (ViewPagerForYouPresenter) presenter;

                    ForYouView2 view = (ForYouView2) viewPagerForYouPresenter.view;
                    if (view != null && view.getContext() != null) {
                        Context context = view.getContext();
                        ContentLoadTask task = new ContentLoadTask(viewPagerForYouPresenter, context, containerId, 0);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                }

                // Interstitial handling applies only while the parent for-you tab is active. If no
                // "I_ForYouScroll" interstitial is ready, the fragment handles the page itself.
                ForYouTabFragment parentFragment = (ForYouTabFragment) fragment.getParentFragment();
                if (parentFragment != null && ((ForYouTabFragment) parentFragment).active) {
                    InterstitialAdController adController = InterstitialAdController.getInstance();
                    if (!AdsManager.getInstance().isAdReady(AdType.Interstitial, "I_ForYouScroll")) {
                        fragment.onPageSelected(position);
                    } else {
                        // interstitialInterval counts down the ad-ready swipes between ads. At 0,
                        // an ad is shown and the counter is reloaded from remote config. For
                        // example, with a reloaded value of 2, the next two ad-ready swipes
                        // decrement it 2→1→0 and are handled normally, and the third shows an ad.
                        if (fragment.interstitialInterval == 0) {
                            fragment.interstitialInterval = (int) RemoteConfig.getInstance().getLong(2L, CarouselHighlightConfig.getConfigServerName(), "ForYouInterstitialInterval");
                            fragment.adShown = true;

                            ForYouPlayerFragment currentFragment = fragment.getFragmentAt(fragment.currentPosition);
                            if (currentFragment != null) {
                                currentFragment.pausePlayback();
                            }

                            // Pauses the target page's player as well, unless it is the current
                            // one, which was already paused above.
                            if (position != fragment.currentPosition) {
                                ForYouPlayerFragment next = fragment.getFragmentAt(position);
                                if (next != null) {
                                    next.pausePlayback();
                                }
                            }

                            View view = fragment.getView();
                            adController.showAdWithProgressMode(
                                fragment.requireActivity(),
                                "I_ForYouScroll",
                                new InterstitialClosedCallback(this, view, position)
                            );
                        } else {
                            fragment.interstitialInterval--;
                            fragment.onPageSelected(position);
                        }
                    }
                }
                return;
            }
            default:
        }
    }

    /**
     * Builds the fan-out variant with an empty list of initial capacity 3. Events reach whatever
     * callbacks the list holds at dispatch time.
     */
    public PageChangeDispatcher() {
        this.type = 2;
        this.target = new ArrayList(3);
    }
}
