/*
 * Serves several unrelated roles through four shared untyped fields. Each constructor fills owner,
 * state, lock and listeners with different types that specific methods cast back. The Context
 * constructor builds a connectivity-state broadcaster for setState, the Paint constructor backs
 * the paint setters, and the algorithm/key constructor validates an HMAC setup. The
 * purchase-failure report and the billing-override callbacks zza and zzb read other field types.
 * Calling a method on an instance built for a different role fails with ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzdd;
import com.google.android.gms.internal.play_billing.zzjs;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.analytics.EventTracker;
import ads.util.AdHelper;
import licenseui.LicenseUpgradeView;
import crypto.aescmac.PurchaseCallbacks;
import graphics.ColorFilterHolder;
import graphics.Offset;
import mac.ThreadLocalFactory;
import function.ResultConsumer;
import connectivity.StateListener;
import billing.BillingResponseUtils;
import billing.Sku;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

import javax.crypto.spec.SecretKeySpec;

public final class PurchaseListener implements PurchaseCallbacks, zzdd {
    public static PurchaseListener instance;
    public static Handler handler;
    public static HandlerThread handlerThread;
    public Object owner;
    public int state;
    public Object lock;
    public Object listeners;

    public PurchaseListener() {
    }

    public PurchaseListener(final int defaultState, Serializable listeners, final Object owner, Object lock) {
        this.owner = owner;
        this.state = defaultState;
        this.listeners = listeners;
        this.lock = lock;
    }

    /**
     * Compares and assigns under lock, so each distinct change is reported once and a repeated
     * value returns without notifying. Listeners are called after the lock is released, over a
     * CopyOnWriteArrayList snapshot, so removing cleared references mid-loop is allowed. Requires
     * listeners to hold WeakReferences to StateListener, as the Context constructor sets up.
     */
    public static void setState(PurchaseListener listener, int state) {
        synchronized (listener.lock) {
            if (listener.state == state) {
                return;
            }
            listener.state = state;
        }
        Iterator iterator = ((CopyOnWriteArrayList) listener.listeners).iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            StateListener stateListener = (StateListener) reference.get();
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            } else {
                // The listener was garbage collected; drop its reference.
                ((CopyOnWriteArrayList) listener.listeners).remove(reference);
            }
        }
    }

    /**
     * Creates the shared instance lazily under the class monitor. Only the first caller's Context
     * is used to register the receiver; later ones are ignored.
     */
    public static synchronized PurchaseListener getInstance(Context context) {
        PurchaseListener purchaseListener;
        synchronized (PurchaseListener.class) {
            if (instance == null) {
                instance = new PurchaseListener(context);
            }
            purchaseListener = instance;
        }
        return purchaseListener;
    }

    /**
     * Expects lock to be a LicenseUpgradePresenter. Does nothing when its view is null; otherwise
     * asks AdHelper to dismiss the fragment tagged ConfirmingPurchaseDialogFragment.
     */
    public void dismissConfirmingPurchaseDialog() {
        LicenseUpgradeView licenseUpgradeView = ((LicenseUpgradeView) ((LicenseUpgradePresenter) (this.lock)).view);
        if (licenseUpgradeView == null) {
            return;
        }
        AdHelper.dismissDialogFragment((BaseLicenseUpgradeActivity) licenseUpgradeView, "ConfirmingPurchaseDialogFragment");
    }

    /**
     * Reads under the same lock that setState writes with, so other threads see the latest value.
     */
    public int getState() {
        synchronized (lock) {
            return state;
        }
    }

    /**
     * Scales a 0 to 1 alpha to 0 to 255, rounding half to even with Math.rint: 0.5 gives 127.5,
     * which becomes 128. Input outside 0 to 1 is not clamped here.
     */
    public void setAlpha(float alpha) {
        ((Paint) owner).setAlpha((int) (float) Math.rint(alpha * 255.0F));
    }

    /**
     * state caches the last applied mode, so repeating a mode skips the paint update. API 29 and
     * up set a BlendMode; older versions fall back to a PorterDuffXfermode.
     */
    public void setBlendModeCompat(int i) {
        if (this.state == i) {
            return;
        }
        this.state = i;
        Paint paint = (Paint) this.owner;
        if (Build.VERSION.SDK_INT >= 29) {
            paint.setBlendMode(Offset.toBlendMode(i));
        } else {
            paint.setXfermode(new PorterDuffXfermode(Offset.toPorterDuffMode(i)));
        }
    }

    public void setColor(long j) {
        ((Paint) owner).setColor(Offset.toArgb(j));
    }

    /**
     * Keeps the holder in lock so it stays referenced alongside the paint. Null clears the paint's
     * filter.
     */
    public void setColorFilter(ColorFilterHolder colorFilter) {
        this.lock = colorFilter;
        ((Paint) owner).setColorFilter(colorFilter != null ? colorFilter.nativeColorFilter : null);
    }

    /**
     * 1 means stroke; any other value, including 0, means fill.
     */
    public void setPaintStyle(int i) {
        ((Paint) owner).setStyle(i == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /**
     * Expects owner to be a LicenseUpgradeView that is also a BaseLicenseUpgradeActivity, state to
     * be the SKU type and listeners to be the Sku. Code 7 shows the already-purchased message with
     * str; other codes show a generic error. Codes outside 1 to 8 throw NullPointerException after
     * the message is shown and before any event is tracked.
     */
    public void reportPurchaseFailure(int i, String str) {
        final LicenseUpgradeView licenseUpgradeView = (LicenseUpgradeView) this.owner;
        if (i == 7) {
            licenseUpgradeView.showAlreadyPurchased(str);
        } else {
            licenseUpgradeView.showPurchaseError(i);
        }
        EventTracker tracker = EventTracker.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("scene", ((BaseLicenseUpgradeActivity) licenseUpgradeView).getPurchaseScene());
        hashMap.put("sku_type", BillingResponseUtils.skuTypeName(this.state));
        hashMap.put("sku_id", ((Sku) this.listeners).id);
        String errorCode;
        switch (i) {
            case 1:
                errorCode = "confirm_error";
                break;
            case 2:
                errorCode = "confirm_not_purchased";
                break;
            case 3:
                errorCode = "payment_cancelled";
                break;
            case 4:
                errorCode = "iab_error";
                break;
            case 5:
                errorCode = "no_user_token";
                break;
            case 6:
                errorCode = "user_token_invalid";
                break;
            case 7:
                errorCode = "sku_already_purchased";
                break;
            case 8:
                errorCode = "other";
                break;
            default:
                throw null;
        }
        hashMap.put("error_code", errorCode);
        tracker.trackEvent("iab_purchase_failed", hashMap);
    }

    @Override // com.google.android.gms.internal.play_billing.zzdd
    public void zza(Throwable throwable) {
        com.android.billingclient.api.l_2 client;
        zzjs reason;
        client = (com.android.billingclient.api.l_2) this.lock;
        if (throwable instanceof TimeoutException) {
            reason = zzjs.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT;
            client.Z(28, com.android.billingclient.api.m_2.F, reason);
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", throwable);
        } else {
            reason = zzjs.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
            client.Z(28, com.android.billingclient.api.m_2.F, reason);
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", throwable);
        }
        ((Runnable) this.listeners).run();
    }

    @Override // com.google.android.gms.internal.play_billing.zzdd
    public void zzb(Object obj) {
        com.android.billingclient.api.l_2 client;

        if (((Integer) obj).intValue() > 0) {
            client = (com.android.billingclient.api.l_2) this.lock;
            int i = this.state;
            int responseCode = ((Integer) obj).intValue();
            BillingResult result = com.android.billingclient.api.m_2.a(responseCode, "Billing override value was set by a license tester.");
            client.Z(i, result, zzjs.LICENSE_TESTER_BILLING_OVERRIDE);
            ((ResultConsumer) this.owner).accept(result);
        } else {
            ((Runnable) this.listeners).run();
        }
    }

    /**
     * Stores the key string in lock and the two lists in owner and listeners.
     */
    public PurchaseListener(int defaultState, String pairedDevKey, ArrayList pairedDevices, ArrayList trustedDevices) {
        this.state = defaultState;
        this.lock = pairedDevKey;
        this.owner = pairedDevices;
        this.listeners = trustedDevices;
    }

    /**
     * Starts state at 3, so a later setBlendModeCompat(3) is skipped as unchanged.
     */
    public PurchaseListener(Paint paint) {
        this.owner = paint;
        this.state = 3;
    }

    /**
     * Throws GeneralSecurityException if the availability check fails, then rejects keys shorter
     * than 16 bytes. Algorithm names must match exactly in upper case. For example, HMACSHA256
     * maps to index 2 and 32 bytes, while an unknown name maps to -1 and NoSuchAlgorithmException.
     */
    public PurchaseListener(String algorithm, SecretKeySpec key) throws GeneralSecurityException {
        int i = 0;
        ThreadLocal localInstance = new ThreadLocalFactory(this, 0);
        this.owner = localInstance;
        if (!com.mbridge.msdk.config.component.common.express.node.k_2.b(2)) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        this.listeners = algorithm;
        this.lock = key;
        if (key.getEncoded().length < 16) {
            throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
        }
        switch (algorithm) {
            case "HMACSHA1":
                break;
            case "HMACSHA224":
                i = 1;
                break;
            case "HMACSHA256":
                i = 2;
                break;
            case "HMACSHA384":
                i = 3;
                break;
            case "HMACSHA512":
                i = 4;
                break;
            default:
                i = -1;
                break;
        }
        // Output length in bytes of the chosen algorithm.
        switch (i) {
            case 0:
                this.state = 20;
                break;
            case 1:
                this.state = 28;
                break;
            case 2:
                this.state = 32;
                break;
            case 3:
                this.state = 48;
                break;
            case 4:
                this.state = 64;
                break;
            default:
                throw new NoSuchAlgorithmException("unknown Hmac algorithm: ".concat(algorithm));
        }
        // Fetched once after the fields are set, so the calling thread's value is created now and
        // any error in creating it is thrown from the constructor.
        localInstance.get();
    }

    /**
     * Puts a main-looper Handler in owner, an empty listener list, a fresh lock object and state
     * 0. It then registers a receiver built with this instance for CONNECTIVITY_CHANGE broadcasts.
     */
    public PurchaseListener(Context context) {
        this.owner = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.state = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new com.facebook.internal.d_2(this, 1), intentFilter);
    }
}
