package app.licensedialog;

import you.drama.shorts.R;

/**
 * Tells that Google Play billing is unavailable on this device.
 */
public abstract class GPBillingUnavailableDialogBase extends FinishOnConfirmDialogBase {

    @Override
    public final int getMessage() {
        return R.string.p11_billing_unavailable;
    }
}
