package app.nativead.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.drama.adapter.TopSliderViewHolder;

import ads3.NativePresenter;
import ads3.AdsManager;

import app.core3.AppLogger;

import app.runnables.ConnectRunnable;

/**
 * Base adapter that inserts native ad items between content items, with an optional
 * header and footer. Ad slots are configured with {@link #configureAds}.
 */
public abstract class NativeAdRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final AppLogger LOGGER = new AppLogger("NativeAdRecycleViewAdapter");

    public String adUnitId;
    public int firstAdPosition;   // 0-based position in the full list (header counts)
    public int adFrequency;       // one ad slot every adFrequency positions after the first one

    // Ad presenters already requested, by adapter position
    public final HashMap<Integer, NativePresenter> adRequests = new HashMap<>();

    // Ad presenters ready to be shown, by adapter position
    public final HashMap<Integer, NativePresenter> loadedAds = new HashMap<>();

    // Ad holders currently bound, by adapter position
    public final HashMap<Integer, app.drama.adapter.AdViewHolder> boundHolders = new HashMap<>();

    //region Subclass API

    /** Returns the number of content (non-ad) items in the data source. */
    public abstract int getContentItemCount();
    /** Returns the view type used for content items. */
    public abstract int getContentItemViewType();
    /** Returns a stable ID for the content item at {@code dataPosition}. */
    public abstract long getContentItemId(int dataPosition);
    /** Creates and returns a new ViewHolder for a content (non-ad) item. */
    public abstract AdItemViewHolder createContentViewHolder(ViewGroup parent, int viewType);
    /** Binds the content item at {@code dataPosition} into {@code holder}. */
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int dataPosition);
    /** Creates the view holder for an ad slot. */
    public abstract app.drama.adapter.AdViewHolder createAdViewHolder(ViewGroup parent);
    /** Optionally returns a header holder. Only called when {@link #hasHeader()} returns {@code true}. */
    public TopSliderViewHolder createHeaderViewHolder(ViewGroup parent) { return null; }

    /** Creates the footer holder. Only called when {@link #hasFooter()} returns {@code true}. */
    public abstract AdViewHolder createFooterViewHolder(ViewGroup parent);

    /** Bind dữ liệu vào header holder. Không cần override khi hasHeader() = false. */
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {}

    /** Binds the footer holder. */
    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder);

    /** Whether this adapter renders a header item. Default: false. */
    public boolean hasHeader() { return false; }

    /** Whether this adapter renders a footer item. Default: false. */
    public boolean hasFooter() { return false; }
    //endregion

    //region Adapter overrides

    @Override
    public final int getItemCount() {
        // The ad count depends only on the content count. Example: firstAdPosition 3, adFrequency
        // 4, no header and 10 items give 10 + 3 ads = 13 positions, with ads at 3, 7 and 11.
        int total = getContentItemCount() + countAdsUpTo(getContentItemCount());
        if (hasHeader()) total += 1;
        if (hasFooter()) total += 1;
        return total;
    }

    @Override
    public final long getItemId(int position) {
        // Header, footer and ad ids are -10, -100 and position × -1000 (an ad at 5 gets -5000, an
        // ad at 0 gets 0). Content ids must avoid these values.
        if (hasHeader() && position == 0) return -10L;
        if (hasFooter() && position == getItemCount() - 1) return -100L;
        if (isAdPosition(position)) return position * -1000L;
        return getContentItemId(toDataPosition(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Header and footer are tested before ads, so they take the position if an ad slot would
        // land on it.
        if (hasHeader() && position == 0) return -2; // header
        if (hasFooter() && position == getItemCount() - 1) return -3; // footer
        if (isAdPosition(position)) return -1; // ad
        toDataPosition(position);
        return getContentItemViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1, -2 and -3 are reserved. A content view type with one of these values would be
        // created as an ad, header or footer.
        if (viewType == -2) {
            // The default createHeaderViewHolder returns null, so hasHeader() returning true needs
            // an override.
            return createHeaderViewHolder(parent);
        }
        if (viewType == -3) {
            return createFooterViewHolder(parent);
        }
        if (viewType == -1) {
            return createAdViewHolder(parent);
        }
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The checks run in this order, so a holder matching several types takes the first branch.
        if (holder instanceof app.drama.adapter.AdViewHolder) {
            app.drama.adapter.AdViewHolder adHolder = (app.drama.adapter.AdViewHolder) holder;
            int oldPos = adHolder.getOldPosition();
            ViewGroup adContainer = adHolder.adContainer;
            // Drops the entry under the holder's previous position, except position 0.
            if (oldPos > 0) {
                boundHolders.remove(oldPos);
            }

            // Cleared first so a reused holder never shows the previous slot's ad.
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();

            // A loaded ad is shown straight away and no request is made.
            NativePresenter nativePresenter = loadedAds.get(position);
            if (nativePresenter != null) {
                adHolder.showAd(nativePresenter, adUnitId);
                return;
            }

            // Show the holder's own layout until the ad is loaded
            View view = View.inflate(adHolder.context, adHolder.adLoader.layoutId, null);
            if (view != null) {
                adContainer.removeAllViews();
                adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.setVisibility(View.VISIBLE);
            }

            // A request already made for this position is not repeated. The return comes before
            // boundHolders.put, so this holder is not recorded.
            if (adRequests.containsKey(position)) {
                return;
            }

            NativePresenter realNativePresenter = AdsManager.getInstance().createNativePresenter(
                    new ConnectRunnable(this, position, adHolder));
            // A null presenter records no request, so the next bind of this position tries again.
            if (realNativePresenter != null) {
                adRequests.put(position, realNativePresenter);
            }
            // Recorded even when the presenter is null.
            boundHolders.put(position, adHolder);

        } else if (holder instanceof TopSliderViewHolder) {
            bindHeaderViewHolder(holder);
        } else if (holder instanceof AdViewHolder) {
            bindFooterViewHolder(holder);
        } else {
            bindContentViewHolder(holder, toDataPosition(position));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With payloads, only AdItemViewHolder holders are rebound, through onBindAdViewHolder.
        // Header, footer and ad holders keep their views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof AdItemViewHolder) {
                AdItemViewHolder adHolder = (AdItemViewHolder) holder;
                int dataPosition = toDataPosition(position);
                onBindAdViewHolder(adHolder, dataPosition, payloads);
            }
        }
    }

    /**
     * Drops the recycled holder from {@link #boundHolders}.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A holder being recycled can already report NO_POSITION (-1). In that case no entry is
        // removed.
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0) {
            boundHolders.remove(pos);
        }
    }
    //endregion

    //region Native ad API

    /**
     * Sets the ad unit and where ads are inserted.
     * Throws {@link IllegalArgumentException} if {@code adFrequency < 0} or {@code adFrequency == 1}, or if
     * {@code adFrequency > 0} and the first ad position is negative or collides with the header.
     */
    public final void configureAds(final int firstAdPosition, final int adFrequency,
                                   final String adUnitId) {
        // Fields are set before validation, so a rejected call still leaves the new values in
        // place.
        this.adUnitId = adUnitId;
        this.firstAdPosition = firstAdPosition;
        this.adFrequency = adFrequency;
        if (this.adFrequency < 0)
            throw new IllegalArgumentException("adFrequency must be greater than 0");

        // adFrequency 0 turns ads off and skips the position checks.
        if (this.adFrequency > 0) {
            if (this.adFrequency == 1)
                throw new IllegalArgumentException("adFrequency must be greater than 1 when ads are enabled");

            if (this.firstAdPosition < 0)
                throw new IllegalArgumentException("firstAdPosition must be greater than 0 when adFrequency is greater than 0");

            if (hasHeader() && this.firstAdPosition == 0)
                throw new IllegalArgumentException("firstAdPosition must be greater than 0 when hasHeaderView is true");
        }
    }

    /** Returns how many ad slots are inserted among the given number of content items. */
    public final int countAdsUpTo(int wholePosition) {
        int firstAdPos = firstAdPosition;
        int adFrequency = this.adFrequency;
        // Moves firstAdPosition from a list index to a content index. With a header and
        // firstAdPosition 3, ads start after 2 content items.
        int headerOffset = hasHeader() ? 1 : 0;
        if (firstAdPos >= 0 && adFrequency > 0) {
            int effective = wholePosition - (firstAdPos - headerOffset);
            if (effective > 0) {
                // adFrequency - 1 content items lie between two ads
                adFrequency--;
                // Rounds up. With first 3, frequency 4, no header and 10 items, effective 7 over 3
                // gives 2 remainder 1, so 3 ads.
                if (effective % adFrequency == 0) {
                    return effective / adFrequency;
                }
                return effective / adFrequency + 1;
            }
        }
        return 0;
    }

    /** True if {@code position} in the full list is an ad slot. */
    public final boolean isAdPosition(int position) {
        int firstAdPos = firstAdPosition;
        int adFrequency = this.adFrequency;
        getItemCount();
        hasHeader();
        hasFooter();
        // Ads fall at firstAdPos, firstAdPos + adFrequency, and so on (3, 7, 11 for 3 and 4).
        // Header and footer are not excluded here; callers test them first.
        return firstAdPos >= 0 && adFrequency > 0 && position >= firstAdPos && (position == firstAdPos || (position - firstAdPos) % adFrequency == 0);
    }

    /** True if {@code position} is the footer item. */
    public final boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * Converts an adapter position to the corresponding index in the content list.
     *
     * @return the data index, or -1 if this position is the header, the footer, an ad or out of range
     */
    public final int toDataPosition(int adapterPosition) {
        int firstAdPos = firstAdPosition;
        int adFrequency = this.adFrequency;
        int totalAdapter = getItemCount();
        // Offset thêm 1 khi header chiếm position 0
        int headerOffset = hasHeader() ? 1 : 0;
        boolean footer = hasFooter();
        // Negative, past-the-end, header and footer positions have no data index.
        if (adapterPosition < 0
                || (headerOffset != 0 && adapterPosition < 1)
                || adapterPosition >= totalAdapter
                || (footer && adapterPosition >= totalAdapter - 1)) {
            return -1;
        }
        // Same test as isAdPosition. An ad slot is logged as an error and has no data index.
        if (firstAdPos >= 0 && adFrequency > 0 && adapterPosition >= firstAdPos && (adapterPosition == firstAdPos || (adapterPosition - firstAdPos) % adFrequency == 0)) {
            LOGGER.error("isAdPosition = true", null);
            return -1;
        }
        if (firstAdPos >= 0 && adFrequency > 0) {
            if (adapterPosition < firstAdPos) {
                return adapterPosition - headerOffset;
            }
            // Subtracts every ad at or before this position. First 3, frequency 4, no header,
            // position 9 gives 9 - 1 - 1 = 7.
            return adapterPosition - (adapterPosition - firstAdPos) / adFrequency - 1 - headerOffset;
        }
        return adapterPosition - headerOffset;
    }

    /**
     * Binds a content holder when payloads are present; by default it is bound like a full bind.
     */
    public void onBindAdViewHolder(final AdItemViewHolder adHolder, final int position, final List<Object> payloads) {
        // The default ignores the payloads and rebinds the whole item.
        bindContentViewHolder(adHolder, position);
    }
    //endregion
}
