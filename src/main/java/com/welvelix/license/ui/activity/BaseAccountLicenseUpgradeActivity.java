/*
 * Account-based variant of the license upgrade screen that handles login-related failures itself
 * and passes every other error code to BaseLicenseUpgradeActivity. Restore codes 2 and 3 and pay
 * codes 5 and 6 mean the user must log in, or that the login is invalid. In the first case the
 * screen navigates to login; in the second it clears the account through the presenter's
 * switchAccount(null). An already-purchased result opens a dialog fragment whose confirm action
 * switches the presenter to the account the user typed.
 */
package com.welvelix.license.ui.activity;

import app.billing.AppHelper;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;

import app.licensecontract.AccountLicenseUpgradePresenterBase;
import app.licensecontract.AccountLicenseUpgradeView;

import app.purchase.AlreadyPurchasedDialogBase;

import you.drama.shorts.R;

public abstract class BaseAccountLicenseUpgradeActivity<P extends AccountLicenseUpgradePresenterBase>
        extends BaseLicenseUpgradeActivity<P> implements AccountLicenseUpgradeView {

    @Override
    public final int getSceneType() {
        return 2;
    }

    @Override
    public final void onAlreadyPurchased(String iabPackageName) {
        final AlreadyPurchasedPlayIabLicenseDialogFragment dialogFragment = new AlreadyPurchasedPlayIabLicenseDialogFragment();

        Bundle bundle = new Bundle();
        // The package name travels to the dialog as its "account" argument.
        bundle.putString("account", iabPackageName);
        dialogFragment.setArguments(bundle);
        // The fragment's tag doubles as its class name so it can be found again by that tag.
        dialogFragment.showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    public static class AlreadyPurchasedPlayIabLicenseDialogFragment extends AlreadyPurchasedDialogBase {

        @Override
        public final void onAccountConfirmed(String inputAccount) {
            // The cast requires the fragment to be hosted by a BaseAccountLicenseUpgradeActivity;
            // any other host throws ClassCastException.
            PresentableBaseActivity activity = (BaseAccountLicenseUpgradeActivity) getActivity();
            // getActivity() is null once the fragment is detached, and the confirmation is then
            // dropped.
            if (activity == null) {
                return;
            }

            ((BaseAccountLicenseUpgradePresenter) activity.presenter.getPresenter()).switchAccount(inputAccount);
        }

        @Override
        public final void onFeedbackClicked() {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Feedback is opened only when the app helper singleton exists.
            if (!AppHelper.hasInstance()) {
                return;
            }

            AppHelper.instance.getClass();
            FeedbackActivity.open(activity, null);
        }
    }

    @Override
    public final void onRestoreError(int errorCode) {
        // Restore code 2 means there is no login yet, so the user is prompted and sent to the
        // login screen.
        if (errorCode == 2) {
            Toast.makeText(this.getApplicationContext(), R.string.please_login_first, Toast.LENGTH_SHORT).show();

            navigateToLogin();
        } else if (errorCode == 3) {
            // Code 3 means the stored login is invalid, so the account is cleared before the user
            // retries.
            Toast.makeText(this.getApplicationContext(), R.string.login_invalid, Toast.LENGTH_SHORT).show();
            ((BaseAccountLicenseUpgradePresenter) this.presenter.getPresenter()).switchAccount(null);
        } else {
            super.onRestoreError(errorCode);
        }
    }

    @Override
    public final void onPayFailed(int errorCode) {
        // Payment codes 5 and 6 mirror restore codes 2 and 3, but use long toasts built from the
        // resolved string.
        if (errorCode == 5) {
            Toast.makeText(this, this.getString(R.string.please_login_first), Toast.LENGTH_LONG).show();

            navigateToLogin();
        } else if (errorCode == 6) {
            Toast.makeText(this, this.getString(R.string.login_invalid), Toast.LENGTH_LONG).show();

            ((BaseAccountLicenseUpgradePresenter) this.presenter.getPresenter()).switchAccount(null);
        } else {
            super.onPayFailed(errorCode);
        }
    }
}
