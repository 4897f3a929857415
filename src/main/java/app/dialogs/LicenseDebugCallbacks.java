/*
 * Backs the license debug screen. Selecting list entry 1 consumes every in-app purchase, and entry
 * 3 opens the demo upgrade screen. Switching toggle 2 or 4 stores a boolean and rebuilds the list.
 * Other entries and toggles are ignored. The purchase routine is static, so other debug screens
 * can call it with any activity.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.torvetor.ItemSelectionListener;
import app.torvetor.ToggleListener;

import app.license2.LicenseManager;
import app.billing2.BillingManager;
import app.billing2.InventoryQueryListener;
import app.ads4.PurchaseStore;
import app.handlers.ActivityHolder;

/**
 * Item selection and toggle callbacks for {@link LicenseDebugActivity}.
 */
public final class LicenseDebugCallbacks implements ItemSelectionListener, ToggleListener {
    public final LicenseDebugActivity activity;

    public LicenseDebugCallbacks(LicenseDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int itemId, int selectedIndex) {
        // The selected index chooses the action, and itemId is not read.
        if (selectedIndex == 1) {
            consumeAllInappPurchases(this.activity);
        } else if (selectedIndex == 3) {
            Intent intent = new Intent(this.activity, DemoLicenseUpgradeActivity.class);
            // The SKU configuration comes from the extra that started the debug activity and is
            // forwarded as "sku_config_json". If it is missing or empty, a long toast is shown and
            // nothing is started.
            String skuConfig = this.activity.getIntent().getStringExtra("sku_config");
            if (TextUtils.isEmpty(skuConfig)) {
                Toast.makeText(this.activity, "Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", Toast.LENGTH_LONG).show();
            } else {
                intent.putExtra("sku_config_json", skuConfig);
                this.activity.startActivity(intent);
            }
        }
    }

    /**
     * Consumes every in-app purchase; the app-config debug screen's row runs it too. A result of 0
     * is ConnectionResult.SUCCESS. Without Play services it does nothing.
     */
    public static void consumeAllInappPurchases(Activity activity) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0) {
            LicenseManager.getInstance();
            // The purchase work is handed to BillingManager.enqueue as an inventory query
            // listener. The listener is built from the manager, an ActivityHolder wrapping the
            // activity, and 1.
            ActivityHolder holder = new ActivityHolder(activity);
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.enqueue(new InventoryQueryListener(billingManager, holder, 1));
        }
    }

    @Override
    public void onToggled(int itemId, boolean isChecked) {
        // Each toggle is stored in PurchaseStore, then the items are rebuilt so the list shows
        // the new value.
        if (itemId == 2) {
            PurchaseStore.STORAGE.putBoolean(this.activity, "always_check_license_when_enter_main_ui ", isChecked);
            this.activity.setupItems();
        } else if (itemId == 4) {
            PurchaseStore.STORAGE.putBoolean(this.activity, "test_pro_license", isChecked);
            this.activity.setupItems();
        }
    }
}
