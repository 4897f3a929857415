package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevel.ui.activities.PurchaseLicenseActivity;

import java.util.ArrayList;

import app.drama.shorts.TabViewHolder;
import billing.PriceInfo;
import billing.Sku;
import views.ListUtils;
import you.drama.shorts.R;

/**
 * The plans of the purchase screen, one row a SKU: its weekly price, the offer and the saving
 * when a cheaper first cycle is offered. A SKU that Play has not priced shows its product id.
 */
public final class PlanAdapter extends RecyclerView.Adapter<TabViewHolder> {

    public final PurchaseLicenseActivity activity;
    /**
     * billing.Sku items; null until the screen hands the list in.
     */
    public ArrayList skus;

    public PlanAdapter(PurchaseLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View planView = ListUtils.inflate(parent, R.layout.item_subscription_plan, parent, false);
        TabViewHolder holder = new TabViewHolder(planView);
        holder.titleView = (TextView) planView.findViewById(R.id.tv_title);
        holder.subtitleView = (TextView) planView.findViewById(R.id.tv_desc1);
        holder.badgeView = (TextView) planView.findViewById(R.id.tv_badger);
        return holder;
    }

    @Override
    public final void onBindViewHolder(TabViewHolder holder, int position) {
        Sku plan = (Sku) skus.get(position);
        PriceInfo base = plan.getPrice();
        PriceInfo offer = plan.getDiscount();
        // The offer as a fraction of the base price, rounded to one decimal: 3.99 / 7.99 gives 0.5.
        double d = offer == null || base == null ? 0.0d : Math.round(offer.value / base.value * 10.0d) / 10.0d;
        String title = base == null ? plan.skuId : activity.getString(R.string.drama_price_per_week_1, base.formattedPrice);
        if (d >= 0.01d) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            title = activity.getString(R.string.drama_price_per_week_1, offer.formattedPrice);
            holder.subtitleView.setText(activity.getString(R.string.drama_price_desc_1, offer.formattedPrice, base.formattedPrice));
            holder.badgeView.setText(activity.getString(R.string.drama_price_saved_percent, (int) (d * 100.0d) + "%"));
        } else {
            holder.badgeView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(title);
    }
}
