/*
 * Runs one of many unrelated jobs as a Callable, chosen by an integer mode and cast from a single
 * untyped task. Most small modes pass the task to one call and return its result. Mode 6 restores
 * a cached access token and profile, then starts the SDK and its event logging. Mode 7 checks for
 * a crash marker and clears it. Mode 10 fetches remote settings over HTTP, and modes 11 to 14 wrap
 * WebView boundary interfaces. Any other mode reads a JSON record from a private file. A mode
 * paired with the wrong task type fails with ClassCastException.
 */
package ads.helpers

import ads_mobile_sdk.ak_2
import ads_mobile_sdk.hi3
import ads_mobile_sdk.jg_2
import ads_mobile_sdk.jl0
import ads_mobile_sdk.ls0
import ads_mobile_sdk.ul0

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import app.cache3.ContextNameHolder
import app.cache3.StoredRecord
import playback.TaskDispatcher
import app.support.MultiRoleHandler
import bridge.RendererWrapper
import bridge.ReplyProxyWrapper
import callbacks.ModeCallback
import config.RemoteConfigProvider
import crash.ServiceHost
import network.SettingsCall
import parsing.StreamParser
import requests.SettingsRequest
import safety.CrashShield
import settings.SettingsLoader
import storage.FileStore
import threading.ThreadChecks
import webview.NavigationWrapper
import webview.PageWrapper

import com.facebook.AccessToken
import com.facebook.Profile

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs the work selected by [mode] on [task].
 */
class TaskCallable : Callable<Any?> {

    /**
     * Its real type differs per mode and is checked only when call casts it.
     */
    val task: Any?
    val mode: Int

    constructor(task: Any?, mode: Int) {
        this.task = task
        this.mode = mode
    }

    /**
     * The default branch lets IOExceptions from available, read and close escape. Mode 10 catches
     * its own.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        when (this.mode) {
            0 -> return (task as hi3).b()
            1 -> return (task as jg_2).b()
            2 -> return (task as jl0).c()
            3 -> return (task as ls0).c()
            4 -> return (task as ul0).b()
            // The result is cast to ak_2, so a provider that returns any other type throws here.
            5 -> return (task as ValueProvider).get() as ak_2
            // Order matters: the token is restored first, then the profile, and initFacebookSdk
            // runs only after both.
            6 -> {
                val dispatcher = task as TaskDispatcher?
                val profileManagers = com.facebook.d0_2.d
                val accessTokenManager = com.facebook.g_2.f.A()
                val preferences = accessTokenManager.b.b as SharedPreferences
                var token: AccessToken? = null
                // A missing key, a null string or malformed JSON each leave token null. Nothing is
                // restored then, and no exception escapes.
                if (preferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                    val cachedToken = preferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
                    if (cachedToken != null) {
                        token = try {
                            com.facebook.appevents.k_2.l(JSONObject(cachedToken))
                        } catch (e: JSONException) {
                            null
                        }
                    }
                }
                if (token != null) {
                    accessTokenManager.c(token, false)
                }
                val profileManager = profileManagers.instance()
                val cachedProfile = (profileManager.b.c as SharedPreferences)
                    .getString("com.facebook.ProfileManager.CachedProfile", null)
                var profile: Profile? = null
                // The profile follows the same pattern: unreadable JSON is swallowed and the
                // manager is left as it was.
                if (cachedProfile != null) {
                    profile = try {
                        Profile(JSONObject(cachedProfile))
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (profile != null) {
                    profileManager.a(profile, false)
                }
                // The token value is passed on with ModeCallback(7) only when k_2.s() holds, no
                // profile was set or restored, and a current token exists.
                if (com.facebook.appevents.k_2.s() && profileManagers.instance().c == null) {
                    val currentToken = com.facebook.appevents.k_2.q()
                    if (currentToken != null) {
                        if (!com.facebook.appevents.k_2.s()) {
                            profileManagers.instance().a(null, true)
                        } else {
                            val tokenValue = currentToken.f
                            com.facebook.internal.j0_2.o(ModeCallback(7), tokenValue)
                        }
                    }
                }
                // A null dispatcher skips initFacebookSdk. It runs only after the token and profile are
                // restored.
                dispatcher?.initFacebookSdk()
                val context: Context = com.facebook.p_2.a()
                val applicationId = com.facebook.p_2.d
                if (com.facebook.f0_2.c()) {
                    val logger = com.facebook.appevents.m_2(context, applicationId)
                    val executor = checkNotNull(com.facebook.appevents.m_2.b())
                    executor.execute(com.facebook.appevents.l_2(0, context, logger))
                }
                // Guarded by CrashShield. The block is skipped while the class is flagged as
                // crashing, and any other throwable is reported there instead of propagating.
                if (!CrashShield.isCrashing(com.facebook.f0_2::class.java)) {
                    try {
                        val appContext = com.facebook.p_2.a()
                        val applicationInfo: ApplicationInfo = appContext.packageManager
                            .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                        val metaData = applicationInfo.metaData
                        // Only apps whose manifest meta-data sets AutoAppLinkEnabled to true reach
                        // the event. A missing scheme adds SchemeWarning to the bundle and logs a
                        // warning.
                        if (metaData != null
                            && metaData.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                            val logger = com.facebook.appevents.m_2(appContext, null)
                            val bundle = Bundle()
                            if (!com.facebook.internal.j0_2.t()) {
                                bundle.putString(
                                    "SchemeWarning",
                                    "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest"
                                )
                                Log.w(
                                    "com.facebook.f0",
                                    "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest"
                                )
                            }
                            // The bundle is always built, but the event is logged only when
                            // f0_2.c() is true.
                            if (com.facebook.f0_2.c()) {
                                logger.d(bundle, "fb_auto_applink")
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Without package info the auto app link event is skipped.
                    } catch (e: Throwable) {
                        CrashShield.handle(com.facebook.f0_2::class.java, e)
                    }
                }
                val applicationContext = com.facebook.p_2.a().applicationContext
                val eventsLogger = com.facebook.appevents.m_2(applicationContext, null)
                // Same CrashShield guard, but keyed on this logger instance rather than a class.
                if (!CrashShield.isCrashing(eventsLogger)) {
                    try {
                        com.facebook.appevents.j_2.c(com.facebook.appevents.p_2.EXPLICIT)
                    } catch (e: Throwable) {
                        CrashShield.handle(eventsLogger, e)
                    }
                }
                // Mode 6 is run for its side effects and returns null.
                return null
            }
            7 -> {
                // Returns true when a marker file exists, and deletes that file. Otherwise it
                // returns true only if native crash data exists for the current session. For
                // example, with no file and a null session id, the result is false.
                val controller = (task as ServiceHost).controller
                ThreadChecks.checkBackgroundThread()
                val marker = controller.crashMarker
                val store = marker.fileStore as FileStore
                val markerName = marker.markerName as String
                var found = true
                if (!File(store.filesDir as File, markerName).exists()) {
                    val sessionId = controller.currentSessionId()
                    if (sessionId == null || !controller.nativeComponent.hasCrashData(sessionId)) {
                        found = false
                    }
                } else {
                    // Level 2 is Log.VERBOSE, so this line appears only with verbose logging
                    // enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null)
                    }
                    val markerStore = marker.fileStore as FileStore
                    // Because the marker is deleted once found, a second call returns false unless
                    // native crash data exists.
                    File(markerStore.filesDir as File, markerName).delete()
                }
                return found
            }
            8 -> return com.vungle.ads.internal.session.b_2.a(task as com.vungle.ads.internal.session.b_2)
            9 -> return StreamParser.parse(task as ByteArrayInputStream, null)
            10 -> {
                // On an IOException this mode logs the failure and returns null instead of
                // throwing.
                val loader = (task as MultiRoleHandler).loader as SettingsLoader
                val settingsCall = loader.settingsCall as SettingsCall
                val request = loader.request as SettingsRequest
                val url = settingsCall.url
                ThreadChecks.checkNetworkThread()
                var result: Any? = null
                try {
                    val params = SettingsCall.queryParams(request)
                    val httpRequest = com.facebook.applinks.a_2(url, params)
                    httpRequest.J("User-Agent", "Crashlytics Android SDK/20.0.3")
                    httpRequest.J("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN")
                    // Request-specific headers are applied after the two fixed ones.
                    SettingsCall.applyHeaders(httpRequest, request)
                    val requestMessage = "Requesting settings from $url"
                    // Level 3 is Log.DEBUG. The query params below need the stricter VERBOSE
                    // level.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", requestMessage, null)
                    }
                    val paramsMessage = "Settings query params were: $params"
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", paramsMessage, null)
                    }
                    // Only IOException from building, sending or parsing is caught; any other
                    // exception reaches the caller.
                    result = settingsCall.parseResponse(httpRequest.F())
                } catch (e: IOException) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e)
                }
                return result
            }
            11 -> {
                // Modes 11 to 13 hand the boundary to a constructor, while mode 14 sets it on a
                // fresh wrapper afterward.
                val boundary = task as WebViewNavigationBoundaryInterface
                return NavigationWrapper(boundary)
            }
            12 -> {
                val boundary = task as WebViewPageBoundaryInterface
                return PageWrapper(boundary)
            }
            13 -> {
                val boundary = task as JsReplyProxyBoundaryInterface
                return ReplyProxyWrapper(boundary)
            }
            14 -> {
                val boundary = task as WebViewRendererBoundaryInterface
                val wrapper = RendererWrapper()
                wrapper.boundary = boundary
                return wrapper
            }
            15 -> return (task as RemoteConfigProvider).get("firebase")
            else -> {
                // Reads the whole file named holder.name from app-private storage and parses it
                // into a StoredRecord. A missing file or invalid JSON returns null.
                val holder = task as ContextNameHolder
                // Locking the holder keeps two tasks on the same holder from reading at once.
                // Writers must lock the same holder for this to cover them.
                synchronized(holder) {
                    var stream: FileInputStream? = null
                    try {
                        val input = holder.context.openFileInput(holder.name)
                        stream = input
                        // The buffer is sized from available(). For example, a 120-byte file gives
                        // a 120-byte array, which is decoded as UTF-8.
                        val available = input.available()
                        val bytes = ByteArray(available)
                        input.read(bytes, 0, available)
                        val text = String(bytes, Charsets.UTF_8)
                        return StoredRecord.fromJson(JSONObject(text))
                    } catch (e: JSONException) {
                        return null
                    } catch (e: FileNotFoundException) {
                        return null
                    } finally {
                        // Runs on every path, including the early returns in both catches.
                        stream?.close()
                    }
                }
            }
        }
    }

}
