/*
 * Broadcast receiver that, on a connectivity change with an active connected network, reloads the
 * ad unit configuration and pushes it into the ads manager. Other actions are logged as errors. No
 * network, a missing initial mediation or a mediation mismatch each end the call without changes.
 */
package com.velvotra.director;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads3.AdsConfig;
import ads3.AdsManager;

import app.core3.AppLogger;

import ads5.AdController;
import ads5.AdUnitIdsConfig;

public class AdsNetworkChangeReceiver extends BroadcastReceiver {
    public static final AppLogger LOG = new AppLogger("AdsNetworkChangeReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the connectivity broadcast is handled; a null action is treated as unknown.
        if (action == null || !action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            LOG.error("Unknown action: " + action, null);
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            // getActiveNetworkInfo can throw SecurityException without the network-state
            // permission; the exception is logged and the call then takes the no-network path.
            try {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                LOG.error(null, e);
            }
        }
        if (activeNetwork == null) {
            LOG.debug("ActiveNetwork info is null, Network Is Not Available");
            return;
        }
        if (activeNetwork.isConnectedOrConnecting()) {
            LOG.debug("Network Available");
            AppLogger controllerLog = AdController.logger;
            // Without a recorded initial mediation there is nothing to compare against, so the
            // refresh is skipped.
            if (AdController.initMediation == null) {
                controllerLog.error("refreshAdUnitIds, sInitMediation is null, cancel refresh", null);
            } else {
                AdUnitIdsConfig adUnitIdsConfig = AdController.loadUnitIdsConfig(context);
                // A config that names a different mediation than the initialized one is never
                // applied.
                if (!AdController.initMediation.equals(adUnitIdsConfig.mediation)) {
                    controllerLog.error("refreshAdUnitIds, mediation not equals with the init one, cancel refresh. InitMediation: "
                            + AdController.initMediation + ", To be changed mediation:" + adUnitIdsConfig.mediation, null);
                } else {
                    // Converted before comparing so equality is checked on AdsConfig, the type the
                    // manager holds.
                    AdsConfig adsConfig = AdController.toAdConfig(adUnitIdsConfig);
                    // setAdConfig is called only when the config actually differs, so
                    // unchanged broadcasts do nothing.
                    if (adsConfig.equals(AdsManager.getInstance().adConfig)) {
                        controllerLog.debug("refreshAdUnitIds, new ads config equals with the old one, no need to refresh");
                    } else {
                        controllerLog.debug("refreshAdUnitIds, adsUnitIdsConfig:" + adUnitIdsConfig);
                        AdsManager.getInstance().setAdConfig(adsConfig);
                    }
                }
            }
        } else {
            LOG.debug("Network Is Not Connected");
        }
    }
}
