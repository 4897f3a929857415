/*
 * Serves several list layouts from one RecyclerView adapter. The constructor fixes viewType, and
 * getItemCount, onBindViewHolder and onCreateViewHolder each switch on it. The untyped context and
 * data fields are reinterpreted per type, so each branch casts them back to what its constructor
 * stored: search results, feedback image Uris, looping horizontal or vertical cover sliders,
 * subscription plans, or update-dialog lines. For the slider types the count is a large virtual
 * number, and binding maps each position back onto the real list.
 */
package app.drama.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.helpers.StringUtils;

import androidx.recyclerview.widget.RecyclerView;

import billing.Sku;
import app.click.MultiClickListener;
import app.consent.UmpConsentHandler;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import ag.EventParams;
import common.BaseApplication;
import app.dispatch2.ClickHandler;
import app.drama.shorts.TabViewHolder;
import app.request.BaseImageLoadOptions;
import com.bumptech.glide.request.RequestOptions;
import app.core2.DebugComponent;
import app.slider.HorizontalSliderViewHolder;
import app.slider.VerticalSliderViewHolder;
import app.update.UpdateContentViewHolder;
import app.update.UpdateController;
import app.update.UpdateDialog;
import views.ListUtils;
import drama.ui.CarouselThumbnailFallback;
import drama.ui.DramaUiUtils;
import feedback.ImageViewHolder;

import com.telterel.core.ui.activity.DramaSearchActivity;
import com.telterel.core.ui.view.HorizontalThumbnailTopSlider;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

import java.util.ArrayList;
import java.util.List;

import you.drama.shorts.R;

/**
 * Adapter shared by several screens; viewType selects which list is shown and how it is bound.
 */
public final class DramaAdapter extends RecyclerView.Adapter {

    /**
     * Type 0 starts with an empty ContentItem list in data.
     */
    public DramaAdapter(DramaSearchActivity dramaSearchActivity) {
        this.viewType = 0;
        this.context = dramaSearchActivity;
        this.data = new ArrayList<ContentItem>();
    }

    /**
     * Selects the branch in every switch below. Any value other than 0 to 4 falls through to the
     * update-dialog default.
     */
    public final int viewType;
    /**
     * Holds the owning screen for most types, but type 4 keeps its ArrayList of Sku plans here.
     */
    public Object context;
    /**
     * Holds the item list for most types, but type 4 keeps its PurchaseLicenseActivity here.
     */
    public Object data;

    public DramaAdapter(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.viewType = 1;
        this.context = advancedFeedbackActivity;
        this.data = new ArrayList<Uri>();
    }

    /**
     * Slider types: context must be a HorizontalThumbnailTopSlider for type 2 or a
     * VerticalThumbnailTopSlider for type 3, because binding casts it. data stays null, so the
     * count is 0 until a list is assigned.
     */
    public DramaAdapter(FrameLayout layout, int viewType) {
        this.viewType = viewType;
        this.context = layout;
    }

    /**
     * Type 4 leaves context null. The plan list must be stored there later, since getItemCount and
     * binding read context as the plans.
     */
    public DramaAdapter(PurchaseLicenseActivity purchaseLicenseActivity) {
        this.viewType = 4;
        this.data = purchaseLicenseActivity;
    }

    /**
     * Type 5 shows one row per string in strArr. The dialog is kept so rows can be inflated from
     * its context.
     */
    public DramaAdapter(UpdateDialog updateDialog, String[] strArr) {
        this.viewType = 5;
        this.context = updateDialog;
        this.data = strArr;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                List<ContentItem> items0 = (List<ContentItem>) data;
                return items0 == null ? 0 : items0.size();
            case 1:
                ArrayList<Uri> list1 = (ArrayList<Uri>) data;
                int size = list1.size();
                // One extra slot holds the add-image tile while there are fewer than four images:
                // 2 images give 3 items, and 4 images give 4.
                return size < 4 ? size + 1 : size;
            case 2:
                List<ContentItem> items2 = (List<ContentItem>) data;
                if (items2 == null) return 0;
                // 8000 virtual positions make the slider appear endless. Binding maps them back
                // with position % size, so an empty list reports none.
                return items2.isEmpty() ? 0 : 8000;
            case 3:
                List<ContentItem> items3 = (List<ContentItem>) data;
                if (items3 == null) return 0;
                int s = items3.size();
                // Unlike type 2, zero or one cover is shown as is without looping. Two or more
                // covers give 8000 virtual positions.
                return s <= 1 ? s : 8000;
            case 4:
                // Type 4 reads its plans from context, not data.
                ArrayList list4 = (ArrayList) this.context;
                return list4 == null ? 0 : list4.size();
            default:
                return ((String[]) this.data).length;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (viewType) {
            case 5:
                String str = ((String[]) this.data)[position];
                // Each update line uses its string hash as its id, so equal strings share an id.
                int hash = str.hashCode();
                return hash;
            default:
                // All other types fall back to RecyclerView's default item id.
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                DramaGridViewHolder dramaGridViewHolder = (DramaGridViewHolder) holder;
                ContentItem dramaItem = ((List<ContentItem>) data).get(position);
                final DramaSearchActivity context = ((DramaSearchActivity) this.context);

                TextView title = dramaGridViewHolder.titleView;
                AspectRatioImageView imageView = dramaGridViewHolder.thumbnailView;
                View dubbed = dramaGridViewHolder.dubbedView;
                View dot = dramaGridViewHolder.dotView;
                TextView badge = dramaGridViewHolder.categoryView;

                title.setText(dramaItem.getName());
                dramaGridViewHolder.episodesCountView.setText(context.getString(R.string.total_episodes_count, dramaItem.getRank()));

                // The dot and the dubbed label are shown together, and only for items whose
                // hasChanged is true.
                if (dramaItem.hasChanged()) {
                    dot.setVisibility(View.VISIBLE);
                    dubbed.setVisibility(View.VISIBLE);
                } else {
                    dot.setVisibility(View.GONE);
                    dubbed.setVisibility(View.GONE);
                }
                // The category badge shows the first BlockInfo name with its first letter
                // capitalized. With no ids it is set to GONE, so a recycled row does not keep a
                // stale badge.
                if (!dramaItem.getIds().isEmpty()) {
                    badge.setVisibility(View.VISIBLE);
                    DramaUiUtils.setTextWrapped(badge, DramaUiUtils.capitalizeFirst(((BlockInfo) dramaItem.getIds().get(0)).getName()));
                } else {
                    badge.setVisibility(View.GONE);
                }
                DramaUiUtils.applyAspectRatio(imageView, Orientation.VERTICAL);
                DramaUiUtils.loadThumbnail(context, imageView, dramaItem);

                // Each ClickHandler below takes a numeric code plus its target object; here that
                // is code 6 with the search item.
                holder.itemView.setOnClickListener(new ClickHandler(6, this, dramaItem));
                return;

            case 1:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ArrayList<Uri> images = (ArrayList<Uri>) this.data;
                // Positions past the last image form the add tile. 8 is View.GONE, so the delete
                // button is hidden, and taps go to MultiClickListener with code 23.
                if (position >= images.size()) {
                    imageViewHolder.image.setImageResource(R.drawable.ic_add_img);
                    imageViewHolder.deleteButton.setVisibility(8);
                    imageViewHolder.image.setOnClickListener(new MultiClickListener(this, 23));
                } else {
                    Uri uri = images.get(position);
                    AdvancedFeedbackActivity advancedFeedbackActivity = (AdvancedFeedbackActivity) this.context;

                    // The Glide request is built on the BaseApplication reached through the
                    // consent handler's tracker component, not on the activity.
                    Object obj = UmpConsentHandler.getInstance(advancedFeedbackActivity).viewVisibilityTracker;
                    ImageView previewView = imageViewHolder.image;
                    ImageView deleteView = imageViewHolder.deleteButton;
                    DebugComponent concurrentMap = (DebugComponent) ((EventParams) obj).component;
                    BaseApplication application = concurrentMap.application;

                    com.bumptech.glide.c_2.b(application).c(application).l(uri).N(previewView);
                    // 0 is View.VISIBLE. The preview's handler gets the Uri with code 7, and the
                    // delete button's handler gets the holder itself with code 8.
                    deleteView.setVisibility(0);

                    imageViewHolder.image.setOnClickListener(new ClickHandler(7, this, uri));
                    deleteView.setOnClickListener(new ClickHandler(8, this, imageViewHolder));
                }
                return;

            case 2:
                HorizontalSliderViewHolder horizontalThumbnailHolder = (HorizontalSliderViewHolder) holder;
                List<ContentItem> items2 = (List<ContentItem>) this.data;
                // Maps the virtual position back onto the list: with 3 covers, position 7 binds
                // index 7 % 3 = 1.
                ContentItem currentCover = items2.get(position % items2.size());

                HorizontalThumbnailTopSlider.LOG.debug("onBindViewHolder > cover: " + currentCover.getHorizontalKey());

                DramaUiUtils.loadGlideThumbnail(((HorizontalThumbnailTopSlider) this.context).context, horizontalThumbnailHolder.thumbnailView,
                        new ImageCacheKey(currentCover, Orientation.HORIZONTAL), R.drawable.dr_thumbnail_placeholder, true, 6);

                // Code 12 passes the mapped cover, not the virtual position.
                holder.itemView.setOnClickListener(new ClickHandler(12, this, currentCover));
                return;

            case 3:
                VerticalSliderViewHolder verticalThumbnailHolder = (VerticalSliderViewHolder) holder;
                List<ContentItem> items3 = (List<ContentItem>) this.data;
                ContentItem currentCover3 = items3.get(position % items3.size());

                // Reset the view's scale, etc. to normal
                verticalThumbnailHolder.itemView.setScaleX(1f);
                verticalThumbnailHolder.itemView.setScaleY(1f);
                verticalThumbnailHolder.itemView.setAlpha(1f);

                Context sliderContext = ((VerticalThumbnailTopSlider) this.context).context;
                ImageView thumbnail3 = verticalThumbnailHolder.thumbnailView;
                // A null cover still triggers a load with the placeholder, so the recycled image
                // view is overwritten.
                if (currentCover3 == null) {
                    DramaUiUtils.loadGlideThumbnail(sliderContext, thumbnail3, null, R.drawable.dr_thumbnail_placeholder, true, 6);
                } else {
                    String directUrl = currentCover3.getCoverUrl();
                    // With no direct URL, only the cache-key request runs.
                    if (TextUtils.isEmpty(directUrl)) {
                        DramaUiUtils.LOG.debug("loadCarouselThumbnail > empty direct url, id: " + currentCover3.getId() + ", source: "
                                + currentCover3.getSource() + ", orientation: " + Orientation.VERTICAL + ", use fallback");
                        DramaUiUtils.loadGlideThumbnail(sliderContext, thumbnail3, new ImageCacheKey(currentCover3, Orientation.VERTICAL),
                                R.drawable.dr_thumbnail_placeholder, true, 6);
                    } else {
                        // Load the direct url first; on failure fall back to the cache-key request, then the placeholder
                        RequestOptions options = DramaUiUtils.buildRequestOptions(sliderContext, true, 6);
                        com.bumptech.glide.o placeholderRequest = com.bumptech.glide.c_2.d(sliderContext)
                                .m(R.drawable.dr_thumbnail_placeholder).I_3(options);
                        ImageCacheKey cacheKey = new ImageCacheKey(currentCover3, Orientation.VERTICAL);
                        BaseImageLoadOptions keyRequest = com.bumptech.glide.c_2.b(sliderContext).c(sliderContext).n(cacheKey)
                                .I_3(options).V(placeholderRequest).M(placeholderRequest);
                        // The cache-key request and the direct URL request both run at HIGH
                        // priority. CarouselThumbnailFallback receives the cover for the direct
                        // request.
                        com.bumptech.glide.k_2 priority = com.bumptech.glide.k_2.HIGH;
                        com.bumptech.glide.o fallbackRequest = (com.bumptech.glide.o) keyRequest.priority(priority);
                        ((com.bumptech.glide.o) com.bumptech.glide.c_2.b(sliderContext).c(sliderContext).o(directUrl).I_3(options)
                                .V(placeholderRequest).M(fallbackRequest).priority(priority))
                                .P(new CarouselThumbnailFallback(currentCover3)).N(thumbnail3);
                    }
                }

                holder.itemView.setOnClickListener(new ClickHandler(13, this, currentCover3));
                return;

            case 4:
                TabViewHolder tabViewHolder = (TabViewHolder) holder;
                Context context2 = (PurchaseLicenseActivity) this.data;
                Sku plan = ((ArrayList<Sku>) this.context).get(position);
                double d;
                // d is the discount value divided by the price value, rounded to one decimal. For
                // example, 3.99 over 9.99 gives 0.3994; times 10 is 3.994, which rounds to 4, so d
                // is 0.4. Without a discount, d is 0.
                if (plan.getDiscount() == null) {
                    d = 0.0d;
                } else {
                    d = Math.round(plan.getDiscount().value / plan.getPrice().value * 10.0d) / 10.0d;
                }
                String string = context2.getString(R.string.drama_price_per_week_1, new Object[]{plan.getPrice().formattedPrice});
                // With a discount, price is the per-week text for the discount's formatted price;
                // otherwise it equals string.
                String price = plan.getDiscount() == null ? string : context2.getString(R.string.drama_price_per_week_1, new Object[]{plan.getDiscount().formattedPrice});

                // The badge and subtitle show only when a discount exists and d is at least 0.01;
                // otherwise they are hidden and the title shows the regular price. A ratio under
                // 0.05 rounds to 0.0, so it also hides them.
                if (!(d < 0.01d) && plan.getDiscount() != null) {
                    tabViewHolder.badgeView.setVisibility(0);
                    tabViewHolder.subtitleView.setVisibility(0);
                    tabViewHolder.titleView.setVisibility(8);
                    string = price;
                } else {
                    tabViewHolder.badgeView.setVisibility(8);
                    tabViewHolder.subtitleView.setVisibility(8);
                    tabViewHolder.titleView.setVisibility(0);
                }
                tabViewHolder.titleView.setText(string);

                // Subtitle and badge texts are set even while those views are hidden.
                tabViewHolder.subtitleView.setText(context2.getString(R.string.drama_price_desc_1, new Object[]{(plan.getDiscount() == null ? plan.getPrice() : plan.getDiscount()).formattedPrice, plan.getPrice().formattedPrice}));

                // Truncates to a whole percent: d of 0.4 gives 40, shown as "40%".
                int percent = (int) (d * 100.0d);
                tabViewHolder.badgeView.setText(context2.getString(R.string.drama_price_saved_percent, new Object[]{StringUtils.intWithSuffix(percent, "%", new StringBuilder())}));
                return;

            default:
                ((UpdateContentViewHolder) holder).contentText.setText(((String[]) this.data)[position]);
                // The result is discarded; the call throws NullPointerException only if
                // latestVersionInfo is null.
                UpdateController.getInstance().latestVersionInfo.getClass();
                return;
        }
    }

    /**
     * The second argument is not consulted. The viewType field picks the layout, so every holder
     * one adapter creates is of the same kind.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        switch (viewType) {
            case 0:
                // Child views are looked up once here and stored on the holder, so binding does
                // not call findViewById.
                View inflate = ListUtils.inflate(parent, R.layout.item_telterel_grid, parent, false);
                DramaGridViewHolder dramaGridViewHolder = new DramaGridViewHolder(inflate);
                dramaGridViewHolder.titleView = (TextView) inflate.findViewById(R.id.tv_title);
                dramaGridViewHolder.episodesCountView = (TextView) inflate.findViewById(R.id.tv_episodes_count);
                dramaGridViewHolder.thumbnailView = (AspectRatioImageView) inflate.findViewById(R.id.iv_thumbnail);
                dramaGridViewHolder.categoryView = (TextView) inflate.findViewById(R.id.tv_category);
                dramaGridViewHolder.dotView = (TextView) inflate.findViewById(R.id.tv_dot);
                dramaGridViewHolder.dubbedView = (TextView) inflate.findViewById(R.id.tv_dubbed);
                return dramaGridViewHolder;

            case 1:
                return new ImageViewHolder(parent);

            case 2:
                // Both slider types inflate item_slider and differ only in holder class and
                // binding.
                View sliderView = ListUtils.inflate(parent, R.layout.item_slider, parent, false);
                HorizontalSliderViewHolder horizontalThumbnailHolder = new HorizontalSliderViewHolder(sliderView);
                horizontalThumbnailHolder.thumbnailView = (ImageView) sliderView.findViewById(R.id.iv_thumbnail);
                return horizontalThumbnailHolder;

            case 3:
                View verticalSliderView = ListUtils.inflate(parent, R.layout.item_slider, parent, false);
                VerticalSliderViewHolder verticalThumbnailHolder = new VerticalSliderViewHolder(verticalSliderView);
                verticalThumbnailHolder.thumbnailView = (ImageView) verticalSliderView.findViewById(R.id.iv_thumbnail);
                return verticalThumbnailHolder;

            case 4:
                View planView = ListUtils.inflate(parent, R.layout.item_subscription_plan, parent, false);
                TabViewHolder tabViewHolder = new TabViewHolder(planView);
                tabViewHolder.titleView = (TextView) planView.findViewById(R.id.tv_title);
                tabViewHolder.subtitleView = (TextView) planView.findViewById(R.id.tv_desc1);
                TextView secondDescView = (TextView) planView.findViewById(R.id.tv_desc2);
                tabViewHolder.badgeView = (TextView) planView.findViewById(R.id.tv_badger);
                return tabViewHolder;

            default:
                UpdateDialog updateDialog = (UpdateDialog) this.context;
                // Update rows are inflated through the layout_inflater system service of the
                // dialog's context.
                LayoutInflater layoutInflater = (LayoutInflater) updateDialog.requireContext().getSystemService("layout_inflater");
                return new UpdateContentViewHolder(layoutInflater.inflate(R.layout.dialog_update_item, parent, false));
        }
    }
}
