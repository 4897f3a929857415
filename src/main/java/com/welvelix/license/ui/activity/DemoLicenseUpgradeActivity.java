/*
 * Demo purchase screen that lists SKUs in a recycler view and switches between three states:
 * loading prices, the SKU list with its purchase button, and the already-upgraded view. initViews
 * builds the title bar with a restore button and wires up the adapter and buttons. The presenter
 * then calls showLoadingSkuList, showSkuList or showProLicense, and each of these toggles the
 * panels and finds the restore button by its id to set its visibility. updateSkuUi fills in the
 * purchase button and price tips for whichever SKU the adapter's selection points at.
 */
package com.welvelix.license.ui.activity;

import billing.BillingPeriod;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.UpgradeButtonListener;
import app.dialogs.NonScrollingLayoutManager;
import app.dialogs.UpgradeDialogListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.drama.ui.TitleButtonInfo;
import app.drama.ui.TitleBarController;
import app.drama.ui.BitReader;

import app.util.LocaleUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

import app.core3.AppLogger;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

import billing.SelectionState;
import billing.Sku;
import billing.PriceInfo;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import sku.SkuAdapter;
import sku.BottomSpacingDecoration;

import pricing.PriceFormatter;

/**
 * The annotation names BaseLicenseUpgradePresenter as this screen's presenter class.
 */
@PresenterBinding(BaseLicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<LicenseUpgradePresenter> {

    public static final AppLogger LOG6 = new AppLogger("LicenseUpgradeActivity");
    public TitleBar titleBar;
    public View loadingPriceView;
    public View upgradedView;
    public View priceListView;
    public TextView offerFullTipsView;
    public TextView claimTv;
    public Sku selectedSku;
    public Button purchaseButton;

    /**
     * Holds the SKU list and selection; showSkuList fills both and showProLicense clears them.
     */
    public SkuAdapter skuAdapter;

    @Override
    public final String getSkuConfigJson() {
        // The caller supplies this as the sku_config_json intent extra; when it is absent the base
        // onCreate throws.
        return this.getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void initViews() {
        this.setContentView(R.layout.activity_demo_license_upgrade);
        TitleBarController configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        TitleButtonInfo restoreButton = new TitleButtonInfo();
        restoreButton.visible = true;
        // Id 1 is how showSkuList, showProLicense and showLoadingSkuList find this restore button
        // through buttonLookup. Changing the id breaks their visibility toggling.
        restoreButton.itemId = 1;
        BitReader restoreText = new BitReader();
        restoreText.position = R.string.btn_restore_purchased;
        restoreButton.nameHolder = restoreText;
        restoreButton.onClickListener = new UpgradeDialogListener(this);
        configure.titleBar.viewModeButtons.add(restoreButton);
        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0F;
        titleBar.titleBackgroundColor = getColor(R.color.th_content_bg);
        titleBar.titleTextColor = getColor(R.color.th_text_primary);
        configure.setNavigationClickListener(new UpgradeButtonListener(this, 3));
        titleBar.updateTitleModeViews();

        this.titleBar = titleBar;
        this.loadingPriceView = this.findViewById(R.id.v_loading_price);
        this.upgradedView = this.findViewById(R.id.v_upgraded);
        this.priceListView = this.findViewById(R.id.price_list_view);
        this.skuAdapter = new SkuAdapter(this,new UpgradeDialogListener(this));
        // Stable ids let the list keep its item views across notifyDataSetChanged calls.
        this.skuAdapter.setHasStableIds(true);
        ThinkRecyclerView recyclerView = (ThinkRecyclerView) this.findViewById(R.id.rv_upgrade_options);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new NonScrollingLayoutManager(this, 1, false));
        // 10 dp is converted to pixels and used as the item decoration's spacing between SKU rows.
        final int itemSpacingDp = LocaleUtils.dpToPx(10f);
        BottomSpacingDecoration itemDecoration = new BottomSpacingDecoration();
        itemDecoration.spacing = itemSpacingDp;
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(this.skuAdapter);
        this.offerFullTipsView = (TextView) this.findViewById(R.id.tv_offer_full_tips);
        this.claimTv = (TextView) this.findViewById(R.id.tv_claim);
        this.purchaseButton = (Button) this.findViewById(R.id.btn_purchase);
        // Each button gets its own action code on the shared listener type; code 3 is already used
        // by the title bar's navigation button.
        this.purchaseButton.setOnClickListener(new UpgradeButtonListener(this, 0));
        this.findViewById(R.id.btn_upgraded).setOnClickListener(new UpgradeButtonListener(this, 1));
        this.findViewById(R.id.tv_manage_subscription)
            .setOnClickListener(new UpgradeButtonListener(this, 2));
    }

    public final void updateSkuUi(Sku sku) {
        if (sku == null) {
            // A missing SKU only logs, so the button text and tips keep whatever they showed
            // before.
            LOG6.error("updateClaimTv sku == null", null);
            return;
        }
        // Free-trial SKUs get the try-for-free label, and all others get the upgrade label.
        purchaseButton.setText(getString(sku.isFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));
        // A SKU that Play has not priced (billing unavailable) has no price texts.
        if (sku.getPrice() == null) {
            offerFullTipsView.setVisibility(View.GONE);
            claimTv.setVisibility(View.GONE);
            return;
        }
        final boolean isFirstPeriodDiscount = sku.hasFirstCycleDiscount();
        final boolean isFreeTrial = sku.isFreeTrial();
        PriceInfo priceInfo = sku.getPrice();
        // Currency.getInstance throws IllegalArgumentException for an unknown code, so the price's
        // currency code must be a valid ISO 4217 code.
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod period = sku.period;
        NumberFormat format = new DecimalFormat("0.00");
        // Example: a value of 4.5 becomes "4.50" after the upper-cased currency symbol, for
        // instance "$4.50", and the formatter then adds the billing period.
        String oriPrice = PriceFormatter.formatPeriodPrice(this, period,
                currency.getSymbol().toUpperCase() + format.format(priceInfo.value));
        String offerTipsStr = null;
        // There are three tip variants: trial plus first-period discount, trial only, or discount
        // only; with neither, the tip stays null and the view is hidden below.
        if (isFreeTrial || isFirstPeriodDiscount) {
            if (isFreeTrial) {
                if (isFirstPeriodDiscount) {
                    offerTipsStr = getString(R.string.try_for_free_and_first_period_discount_tips,
                        sku.getFreeTrialDays(), PriceFormatter.formatFirstPeriodPrice(this, sku), oriPrice);
                } else {
                    offerTipsStr = getString(R.string.try_for_free_tips, sku.getFreeTrialDays(), oriPrice);
                }
            } else {
                offerTipsStr = getString(R.string.first_period_discount_tips,
                    PriceFormatter.formatFirstPeriodPrice(this, sku), oriPrice);
            }
        }
        if (!TextUtils.isEmpty(offerTipsStr)) {
            offerFullTipsView.setVisibility(View.VISIBLE);
            offerFullTipsView.setText(offerTipsStr);
        } else {
            offerFullTipsView.setVisibility(View.GONE);
        }

        // The claim line is independent of the offer tips and is hidden whenever the formatter
        // returns empty.
        final String claimTipsStr = PriceFormatter.formatClaimText(this, sku);
        if (!TextUtils.isEmpty(claimTipsStr)) {
            claimTv.setVisibility(View.VISIBLE);
            claimTv.setText(claimTipsStr);
        } else {
            claimTv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showSkuList(ArrayList skus, SelectionState selection) {
        // Leaves the loading state, showing the list and the restore button again.
        loadingPriceView.setVisibility(View.GONE);
        priceListView.setVisibility(View.VISIBLE);
        TitleBar bar = titleBar;
        TitleButtonInfo restoreButton = (TitleButtonInfo) bar.buttonsById.get(1);
        if (restoreButton != null) {
            restoreButton.visible = true;
            bar.updateButtons();
        }

        // The adapter takes the presenter's list and selection by reference; neither is copied
        // here.
        skuAdapter.skus = skus;
        skuAdapter.selection = selection;
        skuAdapter.notifyDataSetChanged();

        // Pick the currently selected sku, if the selection points inside the list
        SelectionState currentSelection = skuAdapter.selection;
        // Example: a selection index of 3 with two SKUs, or no selection at all (index -1), leaves
        // sku null, and updateSkuUi then only logs.
        int index = currentSelection != null ? currentSelection.index : -1;
        Sku sku = null;
        if (index >= 0) {
            int selectedIndex = currentSelection.index;
            if (selectedIndex >= 0) {
                ArrayList list = skuAdapter.skus;
                if (list != null && list.size() > selectedIndex) {
                    sku = (Sku) skuAdapter.skus.get(selectedIndex);
                }
            }
        }
        updateSkuUi(sku);
    }

    @Override
    public final void showProLicense() {
        // Emptying the adapter removes the SKU rows before the upgraded view appears.
        skuAdapter.skus = null;
        skuAdapter.selection = null;
        skuAdapter.notifyDataSetChanged();
        upgradedView.setVisibility(View.VISIBLE);
        claimTv.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.GONE);
        TitleBar bar = titleBar;
        // The restore button stays hidden while the pro license is shown.
        TitleButtonInfo restoreButton = (TitleButtonInfo) bar.buttonsById.get(1);
        if (restoreButton != null) {
            restoreButton.visible = false;
            bar.updateButtons();
        }
    }

    @Override
    public final void hideLoadingSkuList() {
        // Only hides the loading view; the other panels keep their current state.
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoadingSkuList() {
        // Only the loading view stays visible, and restore stays hidden until showSkuList shows it
        // again.
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        priceListView.setVisibility(View.GONE);
        claimTv.setVisibility(View.GONE);
        TitleBar bar = titleBar;
        TitleButtonInfo restoreButton = (TitleButtonInfo) bar.buttonsById.get(1);
        if (restoreButton != null) {
            restoreButton.visible = false;
            bar.updateButtons();
        }

    }
}
