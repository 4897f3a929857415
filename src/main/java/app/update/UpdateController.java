/*
 * Loads the app's update configuration from remote config and decides whether an update should be
 * offered. fetchLatestVersion reads the "com_AppUpdateNotify" object into a LatestVersionInfo.
 * When a newer version exists, it also starts a background download of the banner image into the
 * cache. hasNewVersion, canShowDialog and isSkippable all read that info together with appInfo.
 * Each returns false until isInitialized finds context, imageCache, appInfo and latestVersionInfo
 * set. The single shared instance is also used by the skip button listener.
 */
package app.update;

import app.dispatch.AdLayoutSpec;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ads.helpers.StringUtils;
import app.core3.AppLogger;
import app.common2.MultiHandler;
import app.holder2.TaggedHolder;
import app.license2.BackgroundTask;
import app.remoteconfig.JsonArrayWrapper;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;
import app.util.LocaleUtils;
import prefs.PrefsStore;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;

public final class UpdateController {
    public static final AppLogger logger = new AppLogger("UpdateController");
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile UpdateController instance;
    public Context context;
    public MultiHandler imageCache;
    public LatestVersionInfo latestVersionInfo;
    public AdLayoutSpec appInfo;
    /**
     * Preference store named "UpdateController"; the skip listener writes the skipped version code
     * here.
     */
    public final PrefsStore preferences = new PrefsStore("UpdateController");

    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    public final boolean hasNewVersion() {
        if (!isInitialized()) {
            return false;
        }

        int currentVersionCode = this.appInfo.versionCode;

        logger.debug(StringUtils.concatLong(currentVersionCode, "check hasNewVersion, currentVersionCode: ", ", versionCode in remote config: ")
                .append(this.latestVersionInfo.versionCode).toString());

        // Example: current 118, remote 120 and MinAndroidVersionCode 26 give true on API 30; on
        // API 24 the update is hidden, and a remote code of 118 gives false.
        if (this.latestVersionInfo.versionCode > currentVersionCode) {

            int sdkInt = Build.VERSION.SDK_INT;

            // publishTime holds MinAndroidVersionCode from remote config and is compared against
            // the device API level.
            if (sdkInt >= this.latestVersionInfo.publishTime) {
                // Has a new update
                return true;
            } else {
                StringBuilder minAndroidVersionCodeBuilder = new StringBuilder("Current support min android version code is ");
                minAndroidVersionCodeBuilder
                        .append(this.latestVersionInfo.publishTime)
                        .append(", current is ")
                        .append(sdkInt);

                net.pubnative.lite.sdk.a_2.s(minAndroidVersionCodeBuilder, ", skip showing update.", logger);
                return false;
            }

        } else {
            StringBuilder s = new StringBuilder("No new version, latest version code: ");
            s.append(this.latestVersionInfo.versionCode)
                    .append(", current version code:")
                    .append(currentVersionCode);

            logger.debug(s.toString());
            return false;
        }
    }

    /** Whether the update dialog may pop up by itself; forceUpdate carries "AutoPopupEnabled". */
    public final boolean canShowDialog() {
        return isInitialized() && this.latestVersionInfo.forceUpdate;
    }

    public final boolean isSkippable() {
        if (!isInitialized())
            return false;

        // fileSize holds MinSkippableVersionCode, so zero or below means no version can be
        // skipped.
        if (this.latestVersionInfo.fileSize <= 0L)
            return false;

        int currentVersionCode = this.appInfo.versionCode;
        String str = StringUtils.concatLong(currentVersionCode, "versionCode: ", ", minSkippableVersionCode: ").append(this.latestVersionInfo.fileSize).toString();
        logger.debug(str);

        // Example: with a minimum of 100, current 105 is skippable and current 99 is not.
        if (currentVersionCode >= this.latestVersionInfo.fileSize)
            return true;
        else
            return false;
    }

    public final void fetchLatestVersion() {
        // A remote config that is not ready is only logged; the lookup below still runs.
        if (!RemoteConfig.getInstance().ready) {
            logger.error("Failed to getLatestVersion. Remote Config is not ready.", null);
        }

        RemoteConfig remoteConfigInstance = RemoteConfig.getInstance();
        AdLayoutSpec specs = this.appInfo;

        specs.getClass();
        String sourceKey = "com_AppUpdateNotify";

        // The holder's slotA carries the remote config key to look up.
        TaggedHolder slotData = new TaggedHolder(4, false);
        slotData.slotA = sourceKey;

        JsonObjectWrapper updateData = remoteConfigInstance.getValueByKey(slotData);

        AppLogger logger2 = logger;
        String valueOf = String.valueOf(updateData);

        this.appInfo.getClass();
        logger2.debug("Remote config update data: " + valueOf + ", key:" + sourceKey);

        // With no data, any earlier latestVersionInfo is kept and is still used for the image
        // preload below.
        if (updateData == null) {
            logger.debug("No app update from remote config");
        } else {
            LatestVersionInfo updateInfo = new LatestVersionInfo();

            // Several fields hold a remote key unlike their names: fileSize, publishTime, isBeta,
            // hasPatch, patchUrl, md5Checksum and showNotification each take the key read into
            // them below.
            updateInfo.fileSize = 0L;
            updateInfo.forceUpdate = updateData.getBoolean("AutoPopupEnabled", false);
            updateInfo.isSilent = updateData.getBoolean("AutoUpdateEnabled", false);
            // Missing integer keys default to 0, which makes hasNewVersion false for any positive
            // current version code.
            updateInfo.versionCode = updateData.context.getInt(updateData.json, "LatestVersionCode", 0);
            updateInfo.versionName = updateData.getString("LatestVersionName", null);
            updateInfo.publishTime = updateData.context.getInt(updateData.json, "MinAndroidVersionCode", 0);
            updateInfo.isBeta = updateData.getBoolean("BackKeyExitEnabled", false);

            // Release notes are looked up from the most to the least specific key; for French in
            // Canada that is Description_fr_CA, then Description_fr, then Description.
            Locale systemLocale = LocaleUtils.getAppLocale();

            if (systemLocale != null) {
                String suffixWithVariant = "Description_" + systemLocale.getLanguage().toLowerCase()
                        + "_" + systemLocale.getCountry().toUpperCase();

                updateInfo.releaseNotes = parseStringArray(updateData, suffixWithVariant);

                if (updateInfo.releaseNotes == null) {
                    String suffixBase = "Description_" + systemLocale.getLanguage().toLowerCase();
                    updateInfo.releaseNotes = parseStringArray(updateData, suffixBase);
                }
            }

            if (updateInfo.releaseNotes == null) {
                updateInfo.releaseNotes = parseStringArray(updateData, "Description");
            }

            // Each note is trimmed in place.
            if (updateInfo.releaseNotes != null && updateInfo.releaseNotes.length > 0) {
                for (int i = 0; i < updateInfo.releaseNotes.length; i++) {
                    updateInfo.releaseNotes[i] = updateInfo.releaseNotes[i].trim();
                }
            }

            // OpenUrl maps to 1 and InAppUpdate to 2, compared without case; any other or missing
            // mode also becomes 1.
            String updateMode = updateData.getString("UpdateMode", null);
            if ("OpenUrl".equalsIgnoreCase(updateMode)) {
                updateInfo.updateType = 1;
            } else if ("InAppUpdate".equalsIgnoreCase(updateMode)) {
                updateInfo.updateType = 2;
            } else {
                updateInfo.updateType = 1;
            }

            updateInfo.downloadUrl = updateData.getString("OpenUrl", null);

            // Replaces the 0 set above with MinSkippableVersionCode.
            updateInfo.fileSize = updateData.context.getInt(updateData.json, "MinSkippableVersionCode", 0);

            updateInfo.hasPatch = updateData.getBoolean("ForceUpdateEnabled", false);

            updateInfo.patchUrl = updateData.getString("ImageUrl", null);

            // FrequencyMode defaults to "Daily" when the key is absent.
            updateInfo.md5Checksum = updateData.getString("FrequencyMode", "Daily");

            updateInfo.showNotification = updateData.getBoolean("InAppUpdateForegroundEnabled", false);

            // The title uses the same three-step locale fallback as the release notes, ending at
            // the plain Title key.
            if (systemLocale != null) {
                String title_lang_country = "Title_" + systemLocale.getLanguage().toLowerCase()
                        + "_" + systemLocale.getCountry().toUpperCase();

                updateInfo.updateMessage = updateData.getString(title_lang_country, null);

                if (updateInfo.updateMessage == null) {
                    String title_lang = "Title_" + systemLocale.getLanguage().toLowerCase();
                    updateInfo.updateMessage = updateData.getString(title_lang, null);
                }
            }

            if (updateInfo.updateMessage == null) {
                updateInfo.updateMessage = updateData.getString("Title", null);
            }

            this.latestVersionInfo = updateInfo;
            logger.debug("Latest version info: " + this.latestVersionInfo);
        }

        // The preload runs whether or not new data arrived in this call.
        logger.debug("preloadTitleImage");

        if (!hasNewVersion()) {
            logger.debug("Has no new version, skip preloadTitleImage");
        } else {
            if (TextUtils.isEmpty(this.latestVersionInfo.patchUrl)) {
                logger.debug("LatestVersionInfo.imageUrl is null");
            } else {
                // imageCache chooses the cache file for the URL, and the download is skipped when
                // that file already exists.
                MultiHandler imageManager = this.imageCache;
                String imageUrl = this.latestVersionInfo.patchUrl;

                imageManager.getClass();
                logger.debug("preloadImage, url:" + imageUrl);

                String cacheFilePath = imageManager.cacheFilePath(imageUrl);
                File targetFile = new File(cacheFilePath);

                if (!targetFile.exists()) {
                    // BackgroundTask gets the target file and the URL and runs on a new plain
                    // thread.
                    BackgroundTask backgroundTask = new BackgroundTask(targetFile, imageUrl);
                    new Thread(backgroundTask).start();
                }
            }
        }
    }

    /**
     * Returns null when the key is absent, or else one string per array element in order. An empty
     * array gives an empty result, which fetchLatestVersion keeps instead of falling back to a
     * less specific key.
     */
    public static String[] parseStringArray(JsonObjectWrapper rootObj, String key) {
        JsonArrayWrapper remoteConfigData = rootObj.getArray(key);

        if (remoteConfigData == null) {
            return null;
        } else {
            JSONArray array = remoteConfigData.array;

            String[] result = new String[array.length()];

            for (int i = 0; i < array.length(); i++) {
                result[i] = remoteConfigData.getString(i);
            }

            return result;
        }
    }

    /**
     * Missing setup and missing fetched info are reported differently: missing setup logs an
     * error, while missing info only logs a debug line.
     */
    public final boolean isInitialized() {
        if (this.context == null || this.imageCache == null || this.appInfo == null) {
            logger.error("Not init, return false for checkUpdate", null);
            return false;
        } else if (this.latestVersionInfo == null) {
            logger.debug("LatestVersionInfo is null, please make sure set latest version info on remote config");
            return false;
        } else {
            return true;
        }
    }
}
