package ads4;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqj;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.measurement.internal.zzfy;

import addialogs.CountdownDialogFragment;
import addialogs.ProgressDialogFragment;
import ads5.AdShowCallback;
import ads5.InterstitialAdController;
import app.dialog2.DialogShowFragment;
import config.DefaultValueSupplier;

import java.util.List;

/**
 * One class backs several interfaces; the code field picks which value get() returns, and the
 * dialog and codec methods ignore it.
 */
public final class LocalDefaults implements MediaCodecListCompat, AdShowCallback, DefaultValueSupplier {

    /**
     * Shared instances for codes 0 through 9, one per branch of get().
     */
    public static final LocalDefaults providerZero;

    public static final LocalDefaults providerOne;

    public static final LocalDefaults providerTwo;

    public static final LocalDefaults providerThree;

    public static final LocalDefaults providerFour;

    public static final LocalDefaults providerFive;

    public static final LocalDefaults providerSix;

    public static final LocalDefaults providerSeven;

    public static final LocalDefaults providerEight;

    public static final LocalDefaults providerNine;

    static {
        providerZero = new LocalDefaults(0);
        providerOne = new LocalDefaults(1);
        providerTwo = new LocalDefaults(2);
        providerThree = new LocalDefaults(3);
        providerFour = new LocalDefaults(4);
        providerFive = new LocalDefaults(5);
        providerSix = new LocalDefaults(6);
        providerSeven = new LocalDefaults(7);
        providerEight = new LocalDefaults(8);
        providerNine = new LocalDefaults(9);
    }

    public final int code;

    public LocalDefaults(int code) {
        this.code = code;
    }

    @Override
    public void showAd(FragmentActivity pa, int progressResId, Bundle bundle) {
        // Mode 3 shows a countdown, mode 2 a plain progress dialog, and any other mode only logs.
        if (progressResId == 3) {
            CountdownDialogFragment cdf = new CountdownDialogFragment();
            cdf.setCancelable(false);
            // Parameters are attached only when present and non-empty, and are merged into any
            // existing arguments rather than replacing them.
            if (bundle != null && !bundle.isEmpty()) {
                Bundle b = cdf.getArguments();
                if (b == null) {
                    b = new Bundle();
                }
                b.putBundle("purchase_event_parameters", bundle);
                cdf.setArguments(b);
            }
            cdf.setCancelable(false);
            // Both dialogs use this same tag, which canShow and release look up, so only one
            // preparing dialog is tracked at a time.
            cdf.showDialog(pa, "preparing_ads_dialog");
            return;
        }

        if (progressResId == 2) {
            ProgressDialogFragment dialog = new ProgressDialogFragment();
            dialog.setCancelable(false);
            dialog.setCancelable(false);
            dialog.showDialog(pa, "preparing_ads_dialog");
            return;
        }

        InterstitialAdController.logger.log("Progress mode is none, don't show progress");
    }

    @Override
    public boolean isFeatureRequired(String s, MediaCodecInfo.CodecCapabilities cc) {
        return false;
    }

    @Override
    public boolean canShow(FragmentActivity pa) {
        // False while either preparing dialog is still registered under the shared tag.
        return pa.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog") == null;
    }

    @Override
    public boolean isFeatureSupported(String s, String s1, MediaCodecInfo.CodecCapabilities cc) {
        // True only for the secure-playback feature on video/avc.
        return "secure-playback".equals(s) && "video/avc".equals(s1);
    }

    @Override
    public void prepare(FragmentActivity pa) {
        // Always uses progress mode 2, with no event parameters.
        showAd(pa, 2, null);
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int n) {
        return MediaCodecList.getCodecInfoAt(n);
    }

    @Override
    public void release(FragmentActivity pa) {
        DialogShowFragment dialog = (DialogShowFragment) pa.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog");
        // Dismisses only a dialog that is still attached; a missing or detached one is left alone.
        if (dialog != null && dialog.isAdded() && !dialog.isDetached()) {
            dialog.dismissDialog(pa);
        }
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public Object get() {
        // Reading zzfy makes sure its flag definitions are initialized.
        List list = zzfy.a;
        switch (code) {
            case 0:
                return zzpc.zzN();
            case 1:
                return zzpc.zzR();
            case 2:
                return zzpc.zzy();
            case 3:
                // The int cast makes the boxed result an Integer.
                return (int) zzpc.zzt();
            case 4:
                return (int) zzpc.zzs();
            case 5:
                return zzpc.zzY();
            case 6:
                return (int) zzpc.zzX();
            case 7:
                return zzqj.zza();
            case 8:
                return zzqp.zzb();
            // Code 9 and any unlisted code end up here.
            default:
                return (int) zzpc.zzan();
        }
    }
}
