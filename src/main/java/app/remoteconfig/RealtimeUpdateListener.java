/*
 * Handles realtime config pushes. onUpdate activates the fetched values on RemoteConfigManager's
 * instance with ExtractorTypeId(7) as completion listener, then logs the version id. onError logs
 * a fixed message, then the error. firebaseRemoteConfig must be set before an update arrives.
 */
package app.remoteconfig;

import app.core3.AppLogger;

import app.holder2.ExtractorTypeId;

import realtime.ConfigUpdateCallback;
import realtime.RealtimeError;

/**
 * Realtime 配置更新监听
 */
public final class RealtimeUpdateListener implements ConfigUpdateCallback {

     @Override
     public void onUpdate() {
       AppLogger logger = RemoteConfigManager.logger;
       logger.debug("ConfigUpdateListener onUpdate");
       logger.debug("firebaseActivate");
       RemoteConfigManager.firebaseRemoteConfig.activate().addOnCompleteListener(new ExtractorTypeId(7));
       logger.debug("Version id: " + RemoteConfigManager.getLong(""));
    }

     @Override
     public void onError(RealtimeError error) {
       RemoteConfigManager.logger.error("Add realtime monitor error", null);
       RemoteConfigManager.logger.error(null, error);
    }
}
