/*
 * Reacts to the outcome of a license refresh and of a price load on behalf of a
 * BaseLicenseUpgradePresenter, and updates the presenter's attached view. info handles a
 * successful refresh: it logs the result, reads the "default" license from LicenseManager and
 * chooses a view update from the change type. debug maps a failure code to a toast or to one of
 * four failure states on the view. onLoadPriceFailed logs, tracks and reports a price-load error,
 * then posts a DispatchRunnable with a retry type chosen from the error code. info and debug do
 * nothing when the presenter has no view; onLoadPriceFailed still logs but stops there.
 */
package app.license;

import android.widget.Toast;

import app.dispatch2.DispatchRunnable;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ExceptionReporter;
import app.license2.LicenseManager;
import app.analytics.EventTracker;
import app.log2.LogSink;
import ads.util.AdHelper;
import app.enums.GroupClickListener;
import ads.helpers.ValueHelpers;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import licenseui.LicenseUpgradeView;

import java.util.HashMap;

import org.json.JSONObject;

import you.drama.shorts.R;

import purchase.AdRequest2;
import purchase.BillingResponseUtils;

public final class LicenseRefreshListener implements LogSink {
    public final BaseLicenseUpgradePresenter presenter;
    /**
     * When true, info dismisses the "refreshing_license" dialog and may show no-purchase toasts,
     * and debug reacts at all; when false, debug ignores every failure.
     */
    public final boolean showErrors;

    public LicenseRefreshListener(BaseLicenseUpgradePresenter presenter, boolean showErrors) {
        this.presenter = presenter;
        this.showErrors = showErrors;
    }

    @Override
    public void info(int changeType, String skuGroup, String pauseSkuId) {
        final BaseLicenseUpgradePresenter presenter = this.presenter;
        LicenseUpgradeView view = (LicenseUpgradeView) presenter.view;
        if (view != null) {
            AppLogger log = BaseLicenseUpgradePresenter.LOG;
            StringBuilder sb = ValueHelpers.newBuilderConcat("onRefreshLicenseSuccess, skuGroup: ", skuGroup, ", licenseChangeType: ");
            sb.append(BillingResponseUtils.changeTypeToString(changeType));
            sb.append(", pauseSkuId: ");
            sb.append(pauseSkuId);
            log.debug(sb.toString());
            boolean dismissDialogFragment = showErrors;
            if (dismissDialogFragment) {
                AdHelper.dismissDialogFragment((BaseLicenseUpgradeActivity) view, "refreshing_license");
            }
            // Read once and used by change type 1, type 6 and the fallback branch; the downgrade
            // branch ignores it.
            AdRequest2 licenseInfo = LicenseManager.getInstance().getLicense("default");
            // Type 1 with a license shows the upgraded state and refreshes the view for its
            // license type; a null license is logged as an error and shows a toast only when
            // showErrors is set.
            if (changeType == 1) {
                if (licenseInfo != null) {
                    view.showLicenseUpgraded();
                    BaseLicenseUpgradePresenter.refreshLicenseView(presenter, licenseInfo.getLicenseType());
                    return;
                }
                log.error("license info not be null", null);
                if (dismissDialogFragment) {
                    Toast.makeText(((BaseLicenseUpgradeActivity) view).getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
                }
            } else if (changeType == 2 || changeType == 4 || changeType == 3 || changeType == 5) {
                presenter.loadSkuList(presenter.skuListJson, false);
                // The ordinal is remapped 1 to 2, 2 to 3, 3 to 4 and anything else to 1; only
                // ordinal 2, which becomes 3, opens the resume dialog for the "default" group.
                int group = GroupClickListener.ordinalOf(changeType);
                if (group == 1) {
                    group = 2;
                } else if (group == 2) {
                    group = 3;
                } else if (group != 3) {
                    group = 1;
                } else {
                    group = 4;
                }
                BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) view;
                Toast.makeText(activity, R.string.license_downgraded, Toast.LENGTH_LONG).show();
                if (group == 3) {
                    activity.showResumeDialog("default");
                }
            } else if (changeType == 6) {
                if (licenseInfo == null) {
                    log.error("license info not be null", null);
                    if (dismissDialogFragment) {
                        Toast.makeText(((BaseLicenseUpgradeActivity) view).getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
                    }
                } else if (licenseInfo.isActive()) {
                    view.showLicenseUpgraded();
                }
            } else {
                // Any other change type: a license whose data has is_paused true opens the resume
                // dialog with its stored sku_id; otherwise the no-purchase toast appears only when
                // showErrors is set.
                JSONObject licenseData;
                if (licenseInfo != null && (licenseData = licenseInfo.data).optBoolean("is_paused")) {
                    ((BaseLicenseUpgradeActivity) view).showResumeDialog(licenseData.optString("sku_id"));
                } else if (dismissDialogFragment) {
                    Toast.makeText(((BaseLicenseUpgradeActivity) view).getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void debug(int errorCode, String skuGroup, String message) {
        // Codes map to failure states: 1 to 1, 6 to 2, 7 to 3, and every other code to 4. Codes 2
        // and 3 show a network toast and set no state. Code 8 also shows the supplied message
        // before state 4. Example: code 5 falls through to state 4.
        if (showErrors) {
            LicenseUpgradeView view = (LicenseUpgradeView) presenter.view;
            if (view != null) {
                BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) view;
                // Dismissed before any branch, so the dialog also closes on the network-error
                // path.
                AdHelper.dismissDialogFragment(activity, "refreshing_license");
                if (errorCode != 1) {
                    if (errorCode == 2 || errorCode == 3) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
                        return;
                    } else if (errorCode != 6) {
                        if (errorCode != 7) {
                            if (errorCode == 8) {
                                view.showRefreshLicenseMessage(message);
                            }
                            view.showRefreshLicenseFailed(4);
                            return;
                        }
                        view.showRefreshLicenseFailed(3);
                        return;
                    } else {
                        view.showRefreshLicenseFailed(2);
                        return;
                    }
                }
                view.showRefreshLicenseFailed(1);
            }
        }
    }

    public void onLoadPriceFailed(int errCode) {
        final BaseLicenseUpgradePresenter presenter = this.presenter;
        // Logged before the view check, so the error is still recorded after the view has
        // detached.
        BaseLicenseUpgradePresenter.LOG.error("load pab iab items sku failed, error ".concat(BillingResponseUtils.errorCodeToString(errCode)), null);
        LicenseUpgradeView licenseUpgradeView = (LicenseUpgradeView) presenter.view;
        if (licenseUpgradeView == null) {
            return;
        }
        // The event records the activity's purchase scene along with a failure result.
        EventTracker tracker = EventTracker.getInstance();
        HashMap<String, String> params = new HashMap<>();
        BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) licenseUpgradeView;
        params.put("scene", activity.getPurchaseScene());
        params.put("result", "failure");
        tracker.trackEvent("iab_load_price", params);
        ExceptionReporter reporter = ExceptionReporter.getInstance();
        reporter.reportException(new RuntimeException("load iab items sku failure, error ".concat(BillingResponseUtils.errorCodeToString(errCode))));
        // Ordinals 0 and 1 keep retry type 1; any other ordinal sets the flag named network and
        // gives retry type 2.
        int category = GroupClickListener.ordinalOf(errCode);
        int retryType = 1;
        boolean network =
                category != 0 && category != 1;
        if (network) {
            retryType = 2;
        }
        AppContextHolder.post(new DispatchRunnable(this, retryType, 22));
    }
}
