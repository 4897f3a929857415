/*
 * Runs app-wide setup at start-up, data migrations after a version upgrade and a full reset of the
 * current user's state. onCreate sets up singletons in a fixed sequence: theme, event bus, ad
 * callback, the TelteRelApi provider and its background start, the update prompt, local drama
 * notifications, push, a deferred Facebook app link fetch, and a debug deep-link check once remote
 * config is ready. It then posts a startup task to the main thread. Singletons are created lazily
 * with double-checked locking on their class, and slow work goes to ThreadPools.mediumExecutor or
 * the Facebook SDK executor rather than running inline.
 */
package app.delegate

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import analytics.FacebookDeepLinkHelper
import app.ads4.IdUtility as AdvertisingIdProvider
import app.ads.AdManager
import app.ads.util.AdCallbackBridge
import app.ads.util.ListenerBridge
import app.background.BackgroundTask
import app.completion.AppLinkCompletionHandler
import app.core3.AppContextHolder
import app.core3.AppLogger
import app.core3.ThreadPools
import app.common2.MultiHandler
import app.dispatch.AdLayoutSpec
import app.debug.DebugDeepLinkCallback
import app.dispatch4.AppHelper
import app.dispatch4.SdkHelper
import app.drama.DramaDataController
import app.drama.TelteRelApiController
import app.core2.AppDelegate
import app.delegate.DramaActionTask as ConfigReadyListener
import app.links.DeferredAppLinkTask
import app.manager.ApplicationManager
import app.migration.DataMigrateController
import app.migration.DataMigrateControllerV2
import app.misc.TriggerCallback
import app.notification.DramaNotificationHelper
import app.notification.DramaNotificationTrigger
import app.push2.PushManager
import app.drama4.CompositeTelteRelApiProvider
import app.remoteconfig.RemoteConfig
import config.ShortDramaAppInfo
import app.startup.StartupTask
import app.support2.AppUtils
import app.update.UpdateController
import app.drama.background.TaskDispatcher as TaskRunnable
import app.user.UserDataManager
import app.user.UserIdStore
import com.facebook.internal.d_2
import com.facebook.FacebookSdk
import com.facebook.p_2
import com.facebook.internal.Validate
import com.zenvovia.application.MainApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import theme.ThemeController
import you.drama.shorts.R
import java.util.UUID

/**
 * Implements the AppDelegate hooks for start-up, upgrades and user-data reset, and passes
 * application as the context to every singleton it builds.
 */
class DramaAppDelegate(@JvmField val application: MainApplication) : AppDelegate {
    /**
     * Built once with this delegate, and registered with RemoteConfig in onCreate only when config
     * is not ready yet.
     */
    @JvmField
    val connectionListener = ConfigReadyListener(this, 0)

    /**
     * Each threshold is tested on its own, so an install runs every step it is behind on. From
     * 10100 all three run, from 10119 the second and third, from 10124 only
     * DramaDataController.migrate, and from 10125 or later none.
     */
    override fun onVersionUpgrade(oldVersionCode: Int) {
        if (oldVersionCode <= 10108) {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two racing threads from both creating a controller.
            if (DataMigrateController.instance == null) {
                synchronized(DataMigrateController::class.java) {
                    if (DataMigrateController.instance == null) {
                        DataMigrateController.instance = DataMigrateController(application)
                    }
                }
            }
            val controller = DataMigrateController.instance
            // Nothing is queued when has_migrated is already true; otherwise the migration runs on
            // the medium executor instead of the calling thread.
            if (!controller.settings.getBoolean(DataMigrateController.appContext, "has_migrated", false)) {
                val task = TaskRunnable(controller, 13)
                ThreadPools.mediumExecutor.execute(task)
            }
        }
        if (oldVersionCode < 10120) {
            if (DataMigrateControllerV2.instance == null) {
                synchronized(DataMigrateControllerV2::class.java) {
                    if (DataMigrateControllerV2.instance == null) {
                        DataMigrateControllerV2.instance = DataMigrateControllerV2(application)
                    }
                }
            }
            val controller = DataMigrateControllerV2.instance
            // Same guard as above, read from the V2 controller's own settings.
            if (!controller.settings.getBoolean(DataMigrateControllerV2.appContext, "has_migrated", false)) {
                val task = TaskRunnable(controller, 14)
                ThreadPools.mediumExecutor.execute(task)
            }
        }
        if (oldVersionCode < 10125) {
            DramaDataController.getInstance(application).migrate()
        }
    }

    /**
     * Turns the user into a fresh guest. commit writes the cleared preferences to disk before
     * returning, the three item collections and every session field are emptied, and a new random
     * UUID becomes the user id.
     */
    override fun onClearUserData() {
        val userManager = UserDataManager.getInstance(application)
        userManager.preferences.edit().clear().commit()
        userManager.cachedItems.clear()
        userManager.pendingItems.clear()
        userManager.recentItems.clear()
        userManager.currentAccount = null
        // The one generated UUID is stored on the manager and handed to UserIdStore.save, so both
        // hold the same value.
        UserIdStore.save(UUID.randomUUID().toString().also { userManager.uuid = it })
        val status = userManager.status
        status.isGuest = true
        status.isVip = false
        status.isSubscribed = false
        status.hasPurchased = false
        status.hasTrial = false
        status.bindInfo = null
        status.expireInfo = null
        status.isLoggedIn = false
        status.isBound = false
        status.isRenewing = false
        status.isExpired = false
        status.isBlocked = false
        userManager.accessToken = null
        userManager.refreshToken = null
        userManager.userInfo = null
        userManager.loginType = null
        userManager.isSynced = false
        userManager.isLoaded = false
        userManager.lastResponse = null
        // Listeners are notified only after every field is reset, so none of them sees a
        // half-cleared user.
        userManager.notifyDataChanged()
    }

    /**
     * Requests the advertising id only when remote config yields at least one non-empty GAID and a
     * non-empty debug drama id. If config is not ready, the GAID set stays empty and nothing is
     * requested.
     */
    fun setFacebookDeeplinkDebug() {
        val set = HashSet<String>()
        if (RemoteConfig.getInstance().ready) {
            val remoteConfig = RemoteConfig.getInstance()
            val gaidList = remoteConfig.parseArray(remoteConfig.getRawValue(AppContextHolder.context, "FacebookDeepLinkDebugGaidList"))
            if (gaidList != null) {
                for (index in 0 until gaidList.array.length()) {
                    val gaid = gaidList.getString(index)
                    if (!TextUtils.isEmpty(gaid)) {
                        set.add(gaid)
                    }
                }
            }
        }
        val debugDramaId = RemoteConfig.getInstance().getString(AppContextHolder.context, "FacebookDeepLinkDebugDramaId", null)
        logger.info("setFacebookDeeplinkDebug, debugDramaId:$debugDramaId, debug gaid set:${set.size}")
        if (!set.isEmpty() && !TextUtils.isEmpty(debugDramaId)) {
            AdvertisingIdProvider.getInstance().requestAdvertisingId(application, DebugDeepLinkCallback(this, set, debugDramaId, 21))
        }
    }

    override fun onCreate() {
        if (ApplicationManager.instance == null) {
            synchronized(ApplicationManager::class.java) {
                if (ApplicationManager.instance == null) {
                    ApplicationManager.instance = ApplicationManager(application, 0)
                }
            }
        }
        val context = ApplicationManager.instance.appContext
        val sp = context.getSharedPreferences("framework_config", Context.MODE_PRIVATE)
        // apply updates the in-memory preferences at once and writes to disk later, so the read
        // below already sees 2 and night mode 2 is applied; the fallback 3 maps to -1.
        sp?.edit()?.apply {
            putInt("dark_mode", 2)
            apply()
        }
        val darkMode = context.getSharedPreferences("framework_config", Context.MODE_PRIVATE)
            ?.getInt("dark_mode", 3)
            ?: 3
        when (darkMode) {
            1 -> ThemeController.applyNightMode(1)
            2 -> ThemeController.applyNightMode(2)
            3 -> ThemeController.applyNightMode(-1)
        }

        try {
            EventBus.builder().addIndex(EventBusSubscriptionIndex()).installDefaultEventBus()
        } catch (e: EventBusException) {
            // The default instance was already installed.
        }

        val adManager = AdManager.getInstance()
        AdManager.callback = AdCallbackBridge(this, 16)

        val provider = CompositeTelteRelApiProvider(application, ShortDramaAppInfo("YOUR_APP_ID"))
        val appHelper = AppHelper(0)
        val controller = TelteRelApiController.getInstance()
        TelteRelApiController.LOG.info("init with provider: $provider")
        // The provider is set before BackgroundTask is queued, so the task sees it on the
        // controller whichever pool thread runs it.
        controller.provider = provider
        val initTask = BackgroundTask(controller, 2)
        ThreadPools.mediumExecutor.execute(initTask)

        AppUtils.cachedTracker = appHelper

        // The update prompt's controller: the app's context, the cache of its title image and this
        // build's version. It reads the latest version each time remote config is ready or refreshed.
        val updateController = UpdateController.getInstance()
        updateController.context = application
        updateController.imageCache = MultiHandler(updateController)
        updateController.appInfo = AdLayoutSpec(0, 0).apply {
            versionCode = 10013
            buttonTextColor = ContextCompat.getColor(application, R.color.white)
        }
        RemoteConfig.getInstance().addListener(ConfigReadyListener(updateController, 2))

        DramaNotificationHelper.callback = ListenerBridge(this)
        if (DramaNotificationTrigger.instance == null) {
            synchronized(DramaNotificationTrigger::class.java) {
                if (DramaNotificationTrigger.instance == null) {
                    DramaNotificationTrigger.instance = DramaNotificationTrigger(application)
                }
            }
        }
        val trigger = DramaNotificationTrigger.instance
        val triggerCallback = TriggerCallback(11)
        DramaNotificationTrigger.logger.info("==> init LocalDramaNotificationTrigger")
        // The callback is in place before the USER_PRESENT receiver is registered and the timer
        // starts, so neither can fire into a trigger that lacks one.
        trigger.callback = triggerCallback
        val filter = IntentFilter()
        filter.addAction("android.intent.action.USER_PRESENT")
        trigger.context.registerReceiver(d_2(trigger, 6), filter)
        trigger.startTimer()

        // The push manager: the messaging service drops every push that arrives before it exists.
        PushManager.getInstance(application)

        val linkContext: Context = application
        val deepLinkLogger = FacebookDeepLinkHelper.LOG
        val completionHandler = AppLinkCompletionHandler(20)
        Validate.notNull(linkContext, "context")
        val applicationId = p_2.b()
        val applicationContext = linkContext.applicationContext
        // The deferred app link lookup runs on the Facebook SDK executor so start-up does not wait
        // on it; Validate.notNull throws first if the context is null.
        FacebookSdk.getExecutor().execute(DeferredAppLinkTask(applicationContext, applicationId, completionHandler, 1))

        // Runs the debug check now when config is ready; otherwise connectionListener is
        // registered instead, because the GAID list is read only from ready config.
        if (RemoteConfig.getInstance().ready) {
            setFacebookDeeplinkDebug()
        } else {
            RemoteConfig.getInstance().addListener(connectionListener)
        }

        // Posting to the main looper makes StartupTask run after onCreate returns, on a later turn
        // of the main thread's message loop.
        Handler(Looper.getMainLooper()).post(StartupTask(this, 28))
    }

    companion object {
        @JvmField
        val logger = AppLogger("DramaAppDelegate")
    }
}
