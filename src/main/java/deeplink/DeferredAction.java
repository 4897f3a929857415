package deeplink;

import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;

/**
 * One deferred call on a presenter, picked by kind. Kind 2 hands the account that the upgrade was
 * begun for to the account licence presenter.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DeferredAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((BaseAccountLicenseUpgradePresenter) target).switchAccount((String) value);
        }
    }
}
