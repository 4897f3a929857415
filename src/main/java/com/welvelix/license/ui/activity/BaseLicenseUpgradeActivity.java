/*
 * Shared base for license upgrade screens: it loads the SKU list once the views exist and turns
 * presenter callbacks into toasts and dialogs. onCreate registers the activity-result launcher,
 * lets the subclass build its views through initViews, then asks the presenter to load SKUs from
 * the JSON the subclass supplies. It fails fast when there is no JSON. Restore, purchase and
 * refresh outcomes arrive through the LicenseUpgradeView methods. The restoring dialog is held in
 * a field between showRestoringPurchases and dismissRestoringPurchases, and the resume dialog
 * launches through the stored launcher.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ads.helpers.StringUtils;

import app.results.ActivityResultHandler;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import licenseui.LicenseUpgradeView;

import app.intents.IntentBuilder;
import app.dialogs.SimpleDismissListener;

import app.licensedialog.FinishOnConfirmDialogBase;
import app.licensedialog.GPBillingUnavailableDialogBase;

import entitlement.AccountType;
import licensemodel.LicenseDowngradeType;

import you.drama.shorts.R;

public abstract class BaseLicenseUpgradeActivity<P extends LicenseUpgradePresenter> extends ThemedBaseActivity<P>
    implements LicenseUpgradeView {

    /**
     * Assigned in onCreate, so it is null before then and showResumeDialog must not run earlier.
     */
    public ActivityResultLauncher resultLauncher2;

    /**
     * Subclasses return the SKU config JSON; onCreate throws when it is null or empty.
     */
    public abstract String getSkuConfigJson();

    public final String getPurchaseScene() {
        String scene = getIntent().getStringExtra("purchase_scene");
        // Example: a purchase_scene extra of "promo" gives "default_promo", while a missing or
        // empty extra gives "default".
        return !TextUtils.isEmpty(scene) ? StringUtils.concat("default_", scene) : "default";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidX requires result launchers to be registered before the activity is started, so
        // this comes first in onCreate.
        this.resultLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 5));

        // Views are built before the load starts, because the presenter's callbacks update them.
        this.initViews();

        final String skuConfigJson = getSkuConfigJson();
        // A missing config is a programming error, so it throws instead of showing an empty list.
        if (TextUtils.isEmpty(skuConfigJson)) {
            throw new IllegalArgumentException("No sku list config json.");
        } else {
            ((LicenseUpgradePresenter) this.presenter.getPresenter()).loadSkuList(skuConfigJson, true);
        }
    }

    /**
     * Must set the content view and find every view that the show methods touch.
     */
    public abstract void initViews();

    @Override
    public void onRestoreError(int errorCode) {
        // Code 1 means Play billing is unavailable, and its dialog closes the screen when
        // confirmed; any other code only shows a toast.
        if (errorCode == 1) {
            GPBillingUnavailableDialogFragment dialogFragment = new GPBillingUnavailableDialogFragment();
            dialogFragment.showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAlreadyPurchased(String account) {
        Toast.makeText(this, this.getString(R.string.dialog_message_already_purchase_iab_license), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayFailed(int errorCode) {
        final String desc = this.getString(R.string.pay_failed);
        Toast.makeText(this.getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
    }

    public static class GPBillingUnavailableDialogFragment extends GPBillingUnavailableDialogBase {
        @Override
        public final void onConfirmFinish() {
            final Activity activity = getActivity();
            // The activity is null once the fragment is detached, and then there is no screen to
            // finish.
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    public static class FinishOnConfirmDialogFragment extends FinishOnConfirmDialogBase {

        @Override
        public final void onConfirmFinish() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public final void showResumeDialog(String productId) {
        // The dialog is not cancelable, so the user must choose resume or cancel.
        Dialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.dialog_message_license_paused_to_resume)
                .setPositiveButton(R.string.dialog_button_resume, (d, which) -> {
                    // Opens Play's page of the paused subscription.
                    resultLauncher2.launch(IntentBuilder.build(productId, getPackageName()), null);
                    d.dismiss();
                })
                .setNegativeButton(R.string.cancel, new SimpleDismissListener(0))
                .create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    /**
     * The plain upgrade screen has no user account.
     */
    @Override
    public AccountType getUserAccountType() {
        return AccountType.ANONYMOUS;
    }

    @Override
    public void showLicenseUpgraded(int licenseType) {
        Toast.makeText(this, R.string.thank_you_for_your_support, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLicenseUpgraded() {
        Toast.makeText(this, R.string.thank_you_for_your_support, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshLicenseFailed(int reason) {
        Toast.makeText(this.getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshLicenseMessage(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPurchaseSuccess() {
        // A successful purchase is shown as the pro-license state that the subclass renders.
        showProLicense();
    }

    @Override
    public void showNoNetwork() {
        Toast.makeText(this.getApplicationContext(), R.string.p11_no_network, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds a dialog only while a restore runs, and is null otherwise.
     */
    public Dialog restoringDialog;

    @Override
    public void showRestoringPurchases() {
        this.restoringDialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.p11_restoring_purchases).create();
        this.restoringDialog.show();
    }

    @Override
    public void dismissRestoringPurchases() {
        // Clearing the field makes a second dismiss call do nothing.
        if (this.restoringDialog != null) {
            this.restoringDialog.dismiss();
            this.restoringDialog = null;
        }
    }

    @Override
    public void showNoPurchaseToRestore() {
        Toast.makeText(this.getApplicationContext(), R.string.p11_no_purchase_to_restore, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLicenseDowngraded(String skuGroup, LicenseDowngradeType type) {
        // The group and downgrade type are not used here; every downgrade shows the same long
        // toast.
        Toast.makeText(this.getApplicationContext(), R.string.p11_license_downgraded, Toast.LENGTH_LONG).show();
    }
}
