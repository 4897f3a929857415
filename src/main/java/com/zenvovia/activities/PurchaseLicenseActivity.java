/*
 * Runs the subscription purchase screen on top of BaseLicenseUpgradeActivity, whose lifecycle
 * calls initViews, getProductConfigJson and the show* callbacks. The screen has three content
 * states: loading, plan list, and error/expired. Each state method sets the visibility of
 * loadingLayout, planList and errorLayout so that exactly one of them shows. showProducts fills
 * the plan adapter, may open a coupon dialog, and sets up the action button. onCreate makes the
 * window edge to edge and attaches a horizontal adapter to planList. That step relies on planList
 * having been bound in initViews during super.onCreate.
 */
package com.zenvovia.activities;

import com.zenvovia.R;

import adapters.PlanAdapter;

import billing.ProductItem;
import billing.ProductList;

import prefs.AppPreferences;
import prefs.PrefsStore;

import coupon.CouponDialogFragment;

import handlers.LegalLinkClickListener;
import handlers.TitleBarActionListener;
import handlers.WindowInsetsListener;

import licensing.PurchaseLicenseBasePresenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import np.SecurityChecker;

@mvp.PresenterClass(LicenseUpgradePresenter.class)
public class PurchaseLicenseActivity extends BaseLicenseUpgradeActivity<PurchaseLicenseBasePresenter>
{
    public static final int DEFAULT_VALUE = 0;

    public PlanAdapter planAdapter;
    public List<ProductItem> products;

    public ConstraintLayout rootLayout;
    public TextView actionButton;

    public TextView priceHintText;

    public TextView legalLinkText;

    public RelativeLayout loadingLayout;
    public LinearLayout errorLayout;
    public RecyclerView planList;

    @Override
    public final String getProductConfigJson() {
        // Reads the product configuration from remote config under "app". If that fails, it falls
        // back to an embedded JSON default listing a single subscription item, which is also the
        // recommended item.
        return remoteconfig.ConfigManager.getInstance().getString("app", "",
                "{\n    \"iab_product_items\": [\n        {\n            \"iab_item_type\": \"subs\",\n            \"product_item_id\": \"cytevel.subscription_1w_01\",\n            \"subscription_period\": \"1w\",\n            \"support_free_trial\": false,\n            \"discount_percent\": 0.5\n        }\n    ],\n    \"recommended_iab_item_id\": \"cytevel.subscription_1w_01\"\n}");
    }

    @Override
    public final void initViews()
    {
        setContentView(2131558470);

        rootLayout = findViewById(R.id.root_layout);
        legalLinkText = findViewById(R.id.tv_legal_link);
        // The legal link stays hidden until showLegalLink fills it in.
        legalLinkText.setVisibility(View.GONE);

        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new listeners.BackClickListener(this, 2));

        actionButton = findViewById(R.id.tv_action_button);
        actionButton.setOnClickListener(new listeners.ActionClickListener(this, 3));

        priceHintText = findViewById(R.id.tv_price_hint);

        planList = findViewById(R.id.rv_plan_list);

        loadingLayout = findViewById(R.id.rl_loading_content);
        errorLayout = findViewById(R.id.ll_error_content);
    }

    /**
     * Chooses one of two string resources depending on showMore, underlines the whole text, and
     * passes the same flag to the click listener before making the link visible. showExpiredState
     * calls it with true; showProducts calls it with false.
     */
    public final void showLegalLink(boolean showMore)
    {
        int subscriptionTermRes = 2131953051;
        if(showMore)
        {
            subscriptionTermRes = 2131952704;
        }
        String subscriptionTerm = getString(subscriptionTermRes);
        SpannableString spannableString = new SpannableString(subscriptionTerm);
        // The underline runs from 0 to the full length. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge would not be underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, subscriptionTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.legalLinkText.setText(spannableString);
        this.legalLinkText.setOnClickListener(new LegalLinkClickListener(this, showMore));
        this.legalLinkText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showExpiredState()
    {
        TextView titleTextView = findViewById(R.id.tv_expired_title);
        TextView contentTextView = findViewById(R.id.tv_expired_content);
        TextView expiredTimeTextView = findViewById(R.id.tv_expired_time);
        String title = getString(2131953245);

        titleTextView.setTextColor(Color.parseColor(""));
        titleTextView.setText(title);

        String content = getString(2131952646, 1);
        contentTextView.setText(content);

        // A style of 1 is DateFormat.LONG, formatted in the device's default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(1, Locale.getDefault());
        System.currentTimeMillis();
        String expiredTime = getString(2131952333, dateFormat.format(new Date(3486236692000L)));
        expiredTimeTextView.setText(expiredTime);

        // Switches to the error state: loading and plan list are hidden, and the error layout is
        // shown.
        loadingLayout.setVisibility(View.GONE);
        planList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        String actionButtonText = this.getString(2131952526);
        actionButton.setText(actionButtonText);
        priceHintText.setVisibility(View.GONE);

        actionButton.setOnClickListener(new listeners.LinkClickListener(this, 4));
        showLegalLink(true);
    }

    @Override
    public final void showProducts(ArrayList productItems, ProductList productList)
    {
        products = productItems;

        if (!products.isEmpty())
        {
            // Every price figure below comes from the item at index 0.
            ProductItem mostExpensiveProductItem = products.get(DEFAULT_VALUE);

            // Ratio of the offer price to the regular price, rounded to one decimal place
            double discountPercent = 0;
            if (mostExpensiveProductItem.getOfferPrice() != null)
            {
                // The ratio is kept as 0 when there is no offer price. Example: an offer of 2.99
                // against a price of 5.99 gives 0.499. Multiplying by 10 gives 4.99, Math.round
                // makes that 5, and dividing by 10 gives 0.5.
                discountPercent = Math.round(mostExpensiveProductItem.getOfferPrice().amount
                        / mostExpensiveProductItem.getPrice().amount * 10.0) / 10.0;
            }

            // Because the ratio is rounded to tenths, any ratio below 0.05 becomes 0.0 and fails
            // the 0.01 test, while 0.05 or more becomes at least 0.1 and passes. The preference
            // forces the coupon to show regardless of the ratio.
            boolean showCoupon = AppPreferences.INSTANCE.getBoolean(this, "always_show_personalization_and_coupon", false) || discountPercent > 0.01;

            if (showCoupon)
            {
                FragmentManager fm = this.getSupportFragmentManager();
                // Looking the dialog up by tag first keeps a second coupon dialog from stacking
                // when showProducts runs again or the activity is recreated.
                CouponDialogFragment couponDialogFragment = (CouponDialogFragment)fm.findFragmentByTag("CouponDialogFragment");
                if(couponDialogFragment == null) {
                    couponDialogFragment = new CouponDialogFragment();
                    Bundle args = new Bundle();
                    couponDialogFragment.setArguments(args);
                    show(couponDialogFragment, "CouponDialogFragment");
                }
            }

            // The price hint is formatted with the index-0 item's regular price, not its offer
            // price.
            priceHintText.setText(this.getString(2131953007, mostExpensiveProductItem.getPrice().formattedPrice));
        }

        // The adapter receives the list even when it is empty, so a cleared product list also
        // clears the plan rows.
        PlanAdapter planAdapter = this.planAdapter;
        planAdapter.items = productItems;
        planAdapter.notifyDataSetChanged();


        String actionButtonText = this.getString(2131953036);
        actionButton.setText(actionButtonText);
        priceHintText.setVisibility(View.VISIBLE);

        actionButton.setOnClickListener(new TitleBarActionListener(this, 1));
        showLegalLink(false);
    }

    @Override
    public final void showProductList()
    {
        // Switches to the plan list state: loading and error layouts are hidden.
        loadingLayout.setVisibility(View.GONE);
        planList.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showLoadingState()
    {
        // Switches to the loading state: the plan list and error layouts are hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        planList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // Make content display to edges
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 将布局扩展到状态栏区域
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 由窗口绘制系统栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        // Since the layout extends under the system bars, window insets are handed to
        // WindowInsetsListener on the decor view.
        window.getDecorView().setOnApplyWindowInsetsListener(new WindowInsetsListener(this));

        planAdapter = new PlanAdapter(this);

        // The plans scroll horizontally, in non-reversed order.
        planList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        planList.setAdapter(planAdapter);

    }

}
