/*
 * Shows the subscription purchase screen. Its SKU set comes from the remote config key "sku_list",
 * with a built-in JSON default holding one weekly subscription. The screen switches between
 * loading, plan list and thank-you states through showLoadingSkuList, showSkuList,
 * hideLoadingSkuList and showProLicense. onCreate needs initViews to have assigned planList by the
 * time super.onCreate returns, because it attaches the horizontal PlanAdapter there, and
 * showSkuList later fills that adapter. When purchase_scene is "PaidDramaLock", the texts switch
 * to the paid-drama variants and a successful purchase is reported once.
 */
package com.cytevel.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.zenvovia.presenters.PurchaseLicensePresenter;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import adapters.PlanAdapter;

import app.remoteconfig.RemoteConfig;

import app.drama2.CarouselHighlightConfig;

import app.analytics.EventTracker;

import pricing.PriceFormatter;

import bundles.BundleUtils;

import app.drama.play.PurchaseActivityClickListener;
import app.drama.play.SubscriptionClickListener;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

import billing.Sku;
import billing.SelectionState;

import coupon.CouponDialogFragment;

@PresenterBinding(PurchaseLicensePresenter.class)
public class PurchaseLicenseActivity extends BaseLicenseUpgradeActivity<LicenseUpgradePresenter> {
    public static final int DEFAULT_VALUE = 0;
    public RelativeLayout loadingSkuLayout;
    public PlanAdapter planAdapter;
    public TextView purchaseButton;
    public TextView restoreButton;
    public TextView claimButton;
    public LinearLayout proView;
    public RecyclerView planList;
    public ArrayList skuList;
    /**
     * Makes showProLicense send its paid-drama success event at most once per activity instance.
     */
    public boolean paidDramaPurchaseRecorded;

    @Override
    public final String getSkuConfigJson() {
        String key = CarouselHighlightConfig.lastCarouselKey;
        return RemoteConfig.getInstance().getString(CarouselHighlightConfig.getConfigServerName(), "sku_list", "{\n    \"iab_product_items\": [\n        {\n            \"iab_item_type\": \"subs\",\n            \"product_item_id\": \"cytevel.subscription_1w_01\",\n            \"subscription_period\": \"1w\",\n            \"support_free_trial\": false,\n            \"discount_percent\": 0.5\n        }\n    ],\n    \"recommended_iab_item_id\": \"cytevel.subscription_1w_01\"\n}");
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_purchase_license);
        this.restoreButton = (TextView) findViewById(R.id.tv_restore_purchase_or_manage_subscription);
        this.restoreButton.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new PurchaseActivityClickListener(this, 1));
        TextView tv_purchase = (TextView) findViewById(R.id.tv_purchase);
        this.purchaseButton = tv_purchase;
        tv_purchase.setOnClickListener(new PurchaseActivityClickListener(this, 2));
        this.claimButton = (TextView) findViewById(R.id.tv_claim);
        this.planList = findViewById(R.id.rv_plan);
        this.loadingSkuLayout = findViewById(R.id.loading_sku_list);
        this.proView = (LinearLayout) findViewById(R.id.pro_view);
        if ("PaidDramaLock".equals(getIntent().getStringExtra("purchase_scene"))) {
            TextView purchaseTitle = (TextView) findViewById(R.id.tv_title);
            TextView purchaseDesc = (TextView) findViewById(R.id.tv_desc);
            purchaseTitle.setText(R.string.paid_drama_purchase_title);
            purchaseTitle.setTextColor(-1);
            purchaseDesc.setText(R.string.paid_drama_purchase_desc);
        }
    }

    /**
     * Shows "restore purchase" when transferred is false and "manage subscription" when it is
     * true, underlined across the whole text; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final void showRestoreOrManageLink(boolean transferred) {
        SpannableString text = new SpannableString(getString((!transferred) ? R.string.restore_purchase : R.string.manage_subscription));
        text.setSpan(new UnderlineSpan(), 0, text.length(), 33);
        this.restoreButton.setText(text);
        this.restoreButton.setOnClickListener(new SubscriptionClickListener(this, transferred));
        this.restoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSkuList(ArrayList skus, SelectionState selectionState) {
        this.skuList = skus;
        if (!skus.isEmpty()) {
            Sku sku = (Sku) skus.get(0);
            String intro = PriceFormatter.formatClaimText(this, sku);
            if (!TextUtils.isEmpty(intro)) {
                this.claimButton.setVisibility(View.VISIBLE);
                this.claimButton.setText(intro);
            } else {
                this.claimButton.setVisibility(View.INVISIBLE);
            }
            // The discount-to-price ratio is rounded to one decimal. Discount 3 over price 10
            // gives 0.3, which shows the coupon. Discount 0.4 over price 10 gives 0.04, which
            // becomes 0.0 and shows no dialog. No SKU discount means 0.0.
            double discountPrice = sku.getDiscount() == null ? 0.0d : Math.round((sku.getDiscount().value / sku.getPrice().value) * 10.0d) / 10.0d;
            // The tag lookup keeps a second coupon dialog from stacking on top of one already
            // shown.
            if (discountPrice > 0.01d && getSupportFragmentManager().findFragmentByTag("CouponDialogFragment") == null) {
                CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
                Bundle bundle = new Bundle();
                couponDialogFragment.setArguments(bundle);
                showDialogFragment(couponDialogFragment, "CouponDialogFragment");
            }
        }
        this.planAdapter.skus = skus;
        this.planAdapter.notifyDataSetChanged();
        // Shows the "continue" label in the paid-drama scene and "remove ads" otherwise.
        this.purchaseButton.setText(getString("PaidDramaLock".equals(getIntent().getStringExtra("purchase_scene")) ? R.string.th_continue : R.string.remove_ads));
        this.claimButton.setVisibility(View.VISIBLE);
        this.purchaseButton.setOnClickListener(new PurchaseActivityClickListener(this, 3));
        showRestoreOrManageLink(false);
    }

    @Override
    public final void hideLoadingSkuList() {
        this.loadingSkuLayout.setVisibility(View.GONE);
        this.findViewById(R.id.purchase_view).setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoadingSkuList() {
        this.loadingSkuLayout.setVisibility(View.VISIBLE);
        this.findViewById(R.id.purchase_view).setVisibility(View.GONE);
    }

    @Override
    public final void showProLicense() {
        // Record the paid drama purchase once per activity
        if (!this.paidDramaPurchaseRecorded && "PaidDramaLock".equals(this.getIntent().getStringExtra("purchase_scene"))) {
            this.paidDramaPurchaseRecorded = true;
            HashMap p = BundleUtils.mapOf("action", "purchase_success");
            p.put("drama_id", this.getIntent().getStringExtra("paid_drama_id"));
            p.put("number", this.getIntent().getIntExtra("paid_drama_episode", -1));
            p.put("lock_episode", this.getIntent().getIntExtra("paid_drama_lock_episode", -1));
            p.put("source", this.getIntent().getStringExtra("paid_drama_source"));
            p.put("purchase_scene", this.getIntent().getStringExtra("purchase_scene"));
            p.put("is_pro", Boolean.TRUE);
            EventTracker.getInstance().trackEvent("paid_drama_flow", p);
        }
        TextView title = this.findViewById(R.id.pro_view_title);
        TextView period = this.findViewById(R.id.pro_view_license_period);
        TextView expire = this.findViewById(R.id.pro_view_expire_date);
        String titleText = this.getString(R.string.thank_you_for_your_support);
        title.setTextColor(Color.parseColor("#FFB969"));
        title.setText(titleText);
        // The period is always shown as one year. The expire date line shows the current date in
        // the default locale's long style (DateFormat style 1).
        int years = 1;
        period.setText(this.getString(R.string.license_period, years));
        java.text.DateFormat formatter = DateFormat.getDateInstance(1, Locale.getDefault());
        long now = System.currentTimeMillis();
        expire.setText(this.getString(R.string.expire_date, formatter.format(new Date(now))));
        this.loadingSkuLayout.setVisibility(View.GONE);
        this.planList.setVisibility(View.GONE);
        this.proView.setVisibility(View.VISIBLE);
        this.purchaseButton.setText(this.getString(R.string.great));
        this.claimButton.setVisibility(View.GONE);
        this.purchaseButton.setOnClickListener(new PurchaseActivityClickListener(this, 0));
        this.showRestoreOrManageLink(true);
        // Rebuilds the bottom stack with RelativeLayout rules (2 = ABOVE, 12 =
        // ALIGN_PARENT_BOTTOM, 14 = CENTER_HORIZONTAL). From the bottom up: the manage link 64dp
        // from the bottom, the button 20dp above it, plan_container 123dp above the button, and
        // the title 64dp above plan_container.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.restoreButton.getLayoutParams();
        rp.removeRule(2);
        rp.addRule(12);
        rp.addRule(14);
        rp.bottomMargin = LocaleUtils.dpToPx(64.0f);
        this.restoreButton.setLayoutParams(rp);
        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) this.purchaseButton.getLayoutParams();
        pp.addRule(2, R.id.tv_restore_purchase_or_manage_subscription);
        pp.bottomMargin = LocaleUtils.dpToPx(20.0f);
        this.purchaseButton.setLayoutParams(pp);
        View coupon = this.findViewById(R.id.plan_container);
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) coupon.getLayoutParams();
        cp.addRule(2, R.id.tv_purchase);
        cp.bottomMargin = LocaleUtils.dpToPx(123.0f);
        coupon.setLayoutParams(cp);
        View label = this.findViewById(R.id.ll_purchase_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) label.getLayoutParams();
        lp.addRule(2, R.id.plan_container);
        lp.bottomMargin = LocaleUtils.dpToPx(64.0f);
        label.setLayoutParams(lp);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final View getContentView2() {
        return this.findViewById(R.id.content_view);
    }

    @Override
    public final int getContentLayoutId() {
        return 0xF;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setNavigationBarAppearance(this.getWindow(), false);
        // Orientation 0 is horizontal, so plans scroll sideways; planList must already be assigned
        // by initViews at this point.
        this.planAdapter = new PlanAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, 0, false);
        this.planList.setLayoutManager(mLinearLayoutManager);
        this.planList.setAdapter(this.planAdapter);
    }
}
