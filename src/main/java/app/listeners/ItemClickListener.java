package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import ads.callback.InterstitialEventLogger;
import ads3.AdsManager;
import ads3.InterstitialAdPresenter;
import ads4.ActivityTrackerBase;
import app.ads.gam.BenchAd;
import app.ads.pangle.PangleAppOpenBenchAd;
import app.ads.pangle.PangleInterstitialBenchAd;
import app.consent2.ConsentFormDismissListener;
import app.consent2.UmpConsentHelper;
import app.dialogs.LicenseDebugCallbacks;
import app.torvetor.ItemSelectionListener;
import app.viewtree.TargetWrapper;

import com.google.android.ump.UserMessagingPlatform;
import com.velvotra.director.activity.AdsDebugActivity;

import you.drama.shorts.R;

/**
 * Kind 9: the rows of the ads debug screen, by row id. 5 opens the mediation debugger; 15 runs the
 * consent (UMP) flow, 16 shows the consent form again, 17 resets the consent state and 18 copies
 * the TC string; 7 shows a banner in the screen's ad container, 9 an interstitial, 21 and 22 a
 * loaded Pangle bench ad (interstitial, app open); 11 clears the shown ad views. Other ids do
 * nothing. Kind 1: the app-config debug screen's row.
 */
public final class ItemClickListener implements ItemSelectionListener {
    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int position, int id) {
        if (kind == 1) {
            // Kind 1: the app-config debug screen's one row, id 1, consumes all in-app purchases.
            if (id == 1) {
                LicenseDebugCallbacks.consumeAllInappPurchases((Activity) owner);
            }
            return;
        }
        AdsDebugActivity activity = (AdsDebugActivity) owner;
        switch (id) {
            case 5:
                AdsManager.getInstance().audienceNetworkManager.showMediationDebugger(activity);
                return;
            case 15:
                // TargetWrapper's onComplete toasts and rebuilds the rows.
                UmpConsentHelper.handleUmp(activity, new TargetWrapper(activity));
                return;
            case 16:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new ConsentFormDismissListener(activity, new TargetWrapper(activity)));
                return;
            case 17:
                UserMessagingPlatform.getConsentInformation(activity).reset();
                activity.setupDiagnosticList();
                return;
            case 18: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("TC String", UmpConsentHelper.getTcString(activity)));
                Toast.makeText(activity, "TC String copied", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                ViewGroup container = activity.findViewById(R.id.fl_ad_container);
                activity.interstitialAd = AdsManager.getInstance().createBannerPresenter(activity, container, new ActivityTrackerBase() {
                });
                return;
            }
            case 9: {
                InterstitialAdPresenter presenter = AdsManager.getInstance().interstitialPresenter;
                if (presenter == null) {
                    Toast.makeText(activity, "Interstitial Ad is not ready", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.showAd(activity, "I_Test", new InterstitialEventLogger());
                return;
            }
            case 21:
            case 22: {
                BenchAd benchAd = AdsDebugActivity.findLoadedAd(id == 21 ? PangleInterstitialBenchAd.class : PangleAppOpenBenchAd.class);
                if (benchAd == null) {
                    Toast.makeText(activity, "No loaded Pangle bench ad", Toast.LENGTH_SHORT).show();
                    return;
                }
                benchAd.show(activity, "I_Test", null);
                return;
            }
            case 11: {
                ((ViewGroup) activity.findViewById(R.id.fl_ad_container)).removeAllViews();
                if (activity.interstitialAd != null) {
                    activity.interstitialAd.destroy();
                    activity.interstitialAd = null;
                }
                if (activity.bannerAd != null) {
                    activity.bannerAd.destroy();
                    activity.bannerAd = null;
                }
                return;
            }
            default:
        }
    }
}
