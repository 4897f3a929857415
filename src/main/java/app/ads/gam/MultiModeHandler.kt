/*
 * Bundles many unrelated callback, factory and helper roles into one class. A constructor fixes
 * the `mode` and puts the matching state into the untyped `data` field, and each role's methods
 * cast `data` to the type that role needs. Calling a method on an instance built for a different
 * role therefore fails with a ClassCastException. The roles cover several things: forwarding
 * banner load results through a weak view reference, filling a native ad mapper, reading
 * Coil-style memory caches and building their keys, reacting to video player events with lag
 * counting and a one-time URL fallback, building a keyed multimap, a lazily created singleton, and
 * posting analytics events. Only putAllValues and the singleton factory write `data` after
 * construction.
 */
package app.ads.gam

import adcore.AdLoadError
import adcore.AdSource
import adcore.PlayerEvent
import ads3.BannerAdListener as AdShowListener
import adview.BannerAdView
import adview.FailureTask
import adview.LoadedTask
import ads_mobile_sdk.hr1
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import appgraph.AppComponent
import backend.Backend
import bindings.Binding
import coil.memory.MemoryCache
import collect.Checks
import collect.CollectionBuilder
import collect.ImmutableSetSupport
import collect.KeyedMap
import collect.SetBuilder
import com.explorestack.protobuf.Struct
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import common.ScaleMath
import completion.CompletionListener
import controller.AdController
import crypto.CipherFactory
import crypto.CipherProvider
import dismissal.DismissListener
import engine.Engine
import engine.EngineConfig
import errors.AdError
import factory.InstanceFactory
import gam.GamAdEventCallback
import gam.GamImage
import gam.GamNativeAdMapper
import gamads.ChoicesView
import gamads.LoadError
import app.view.attach.ImageRequest
import imagerequest.LoadedImage
import imagerequest.RequestOptions
import interceptor.RequestChain
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.a2_2
import io.bidmachine.c0_2
import io.bidmachine.k2_2
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.NoSuchPaddingException
import keyer.Keyer
import loader.EventListener
import loader.ImageLoaderCore
import managers.ManagerProvider
import memory.CachedValue as CacheValue
import memory.TwoLevelCache
import memory.WeakEntry
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import menuview.MenuPresenter
import messages.ActionMessage
import app.drama.background.FullscreenAdFragment as NativeAdHolder
import nativeloader.NativeAdListener
import network.HttpMethod
import network.NetLog
import nodes.GraphNode
import playback.VodPlayer
import policy.CachePolicies
import construction.InstanceFactory as InstanceProvider
import providers.IndexedProvider
import repositories.RepositoryProvider
import scoping.Memoizer
import sdkutils.SdkUtils
import services.Service
import settings.SettingsProvider
import sizing.PixelDimension
import sizing.Size
import stores.StoreProvider
import strings.StringBuilders
import support.AnimationSpec
import support.FloatSpec
import support.SpecProvider
import text.StringFormat
import app.core3.AppContextHolder
import util.SizeRules
import validation.RequestService
import vodplayer.PreloadVodPlayer
import wrappers.ServiceWrapper

/**
 * The interface methods read `data` without checking `mode`. The exceptions are onPlayEvent, which
 * splits mode 25 from every other mode, and onNetStatus, which does nothing in any mode.
 */
open class MultiModeHandler : InstanceProvider, SpecProvider, CompletionListener, NativeAdListener, c0_2, InstanceFactory, AdShowListener, DismissListener, CipherFactory, PresenterCallback, ITXVodPlayListener {
    // Selects the role this instance serves; fixed by the constructor used.
    @JvmField
    val mode: Int

    /**
     * Its runtime type is set by the constructor. It stays null for the (mode, flag) constructor
     * until the caller assigns it. putAllValues replaces a null value with a fresh KeyedMap.
     */
    @JvmField
    var data: Any? = null

    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    constructor(data: Any?, mode: Int) {
        this.mode = mode
        this.data = data
    }

    /**
     * Mode 26 gets an empty ArrayList. Any other mode gets a regex for lowercase dot-separated
     * names with at least two segments. For example, "com.example" matches, while "com" (one
     * segment) and "Com.x" (uppercase) do not.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            26 -> this.data = ArrayList<Any?>()
            else -> this.data = Regex("^[a-z][a-z0-9]*(\\.[a-z][a-z0-9]*)+\$")
        }
    }

    /**
     * Mode 2 keeps a FloatSpec built from the height and 0.01f. get(index) hands back this same
     * object.
     */
    constructor(height: Float) {
        this.mode = 2
        this.data = FloatSpec(height, 0.01f)
    }

    /**
     * Mode 21 builds a provider chain over one IndexedProvider. The store, repository, settings
     * and combined providers are each wrapped by Memoizer.of before being passed on, so the
     * repository provider receives the wrapped store provider rather than a new one. Only the
     * final ManagerProvider wrapper is kept in `data`.
     */
    constructor(context: AppComponent?) {
        this.mode = 21
        val componentProvider = IndexedProvider(context, 22)
        val storeProvider = Memoizer.of(StoreProvider(componentProvider, 24))
        val repositoryProvider = Memoizer.of(RepositoryProvider(false, componentProvider, storeProvider))
        val settingsProvider = Memoizer.of(SettingsProvider(componentProvider))
        val combinedProvider = Memoizer.of(com.facebook.applinks.a_2(repositoryProvider, settingsProvider, componentProvider, 27))
        this.data = Memoizer.of(ManagerProvider(combinedProvider))
    }

    constructor(source: AdSource) {
        this.mode = 12
        this.data = source
    }

    /**
     * A WeakReference keeps this handler from holding the banner view reachable. The notify
     * methods return quietly once the view has been collected.
     */
    constructor(adView: BannerAdView) {
        this.mode = 13
        this.data = WeakReference(adView)
    }

    constructor(configuration: AdExtension.EventConfiguration?) {
        this.mode = 20
        // A configuration that is the protobuf default instance is stored as null, so it is
        // treated the same as having no configuration.
        this.data = if (configuration === AdExtension.EventConfiguration.getDefaultInstance()) null else configuration
    }

    /**
     * Mode 14 keeps the image loader that readFromMemoryCache and computeCacheKey read their
     * caches and keyers from.
     */
    constructor(loader: ImageLoaderCore?, service: RequestService?) {
        this.mode = 14
        this.data = loader
    }

    constructor(shouldUseFlexBox: Boolean) {
        this.mode = 10
        this.data = AtomicBoolean(shouldUseFlexBox)
    }

    /**
     * Mode 7 keeps the preferences and uses a marker file in the no-backup directory, which
     * Android leaves out of backups. If the marker is missing but the preferences already hold
     * entries, they came back through a restore. They are then cleared, so restored state is not
     * reused.
     */
    constructor(context: Context) {
        this.mode = 7
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.data = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // State is cleared only when this call actually creates the marker. Later launches
                // find the file and skip the check.
                if (file.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            // commit() writes synchronously, so the cleared state is on disk
                            // before the constructor returns.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG, so the failure to create the marker is logged only when
                // debug logging is enabled for the tag. The constructor still completes.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(uuid: UUID?, version: Int, bytes: ByteArray?, keyIds: Array<UUID>?) {
        this.mode = 15
        this.data = uuid
    }

    /**
     * Returns false for the presenter's own root menu. For any other menu it defers to the
     * presenter's callback, and returns false when no callback is set.
     */
    override fun delegateCheck(player: MenuModel): Boolean {
        val presenter = data as MenuPresenter
        if (player === presenter.menu) {
            return false
        }
        (player as SubMenuModel).item
        val callback = presenter.callback
        if (callback != null) {
            return callback.delegateCheck(player)
        }
        return false
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun lookupValue(key: String): Any? {
        return (data as CipherProvider).create(key, null)
    }

    override fun notifyComplete() {
        ((data as events.EventSource).emitter).emit(PlayerEvent.OnComplete, *(arrayOfNulls<Any>(0)))
    }

    /**
     * The failure is logged and posted to the UI thread only when the view is still reachable and
     * loadState.finish(false) returns true. Otherwise the call does nothing.
     */
    fun notifyAdFailToLoad(adController: AdController, error: AdLoadError) {
        val ref = (data as WeakReference<*>).get() as BannerAdView?
        if (ref != null && ref.loadState.finish(false)) {
            SdkUtils.log(ref.tag, "notifyAdFailToLoad - %s", true, error)
            AppContextHolder.runOnUiThread(FailureTask(ref, error, 1))
        }
    }

    /**
     * Drops the holder's reference to its native ad after a failure.
     */
    override fun onAdFailed() {
        (data as NativeAdHolder).ad = null
    }

    /**
     * Mirrors notifyAdFailToLoad. A LoadedTask is posted only when the view survives and
     * loadState.finish(true) returns true.
     */
    fun notifyAdLoaded(adController: AdController) {
        val ref = (data as WeakReference<*>).get() as BannerAdView?
        if (ref != null && ref.loadState.finish(true)) {
            SdkUtils.log(ref.tag, "notifyAdLoaded", false)
            AppContextHolder.runOnUiThread(LoadedTask(ref, 1))
        }
    }

    /**
     * Returns a cached bitmap only when the request's memory cache policy allows reads, a cached
     * value exists, and the bitmap suits the requested config and size. The strong cache is
     * checked first. Only on a miss is the weak cache scanned for an entry whose bitmap has not
     * been collected. Any failed check returns null, so the caller loads the image normally.
     */
    fun readFromMemoryCache(request: ImageRequest, key: MemoryCache.Key, size: Size, scale: Int): CacheValue? {
        if (CachePolicies.isReadEnabled(request.memoryCachePolicy)) {
            val weakRef = (data as ImageLoaderCore).memoryCacheLazy.value as TwoLevelCache?
            var cacheValue: CacheValue? = null
            if (weakRef != null) {
                cacheValue = weakRef.strongCache.get(key)
                if (cacheValue == null) {
                    val weakCache = weakRef.weakCache
                    // The weak cache is locked while its list is read and its operation counter
                    // changed, so concurrent readers and the cleanup do not interleave.
                    cacheValue = synchronized(weakCache) {
                        val values = (weakCache.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        var result: CacheValue? = null
                        if (values != null) {
                            for (i in 0 until values.size) {
                                val weakValue = values[i] as WeakEntry
                                val strongValue = weakValue.bitmapRef.get() as Bitmap?
                                val candidate = if (strongValue != null) CacheValue(strongValue, weakValue.extras) else null
                                if (candidate != null) {
                                    result = candidate
                                    break
                                }
                            }
                            // Periodically drop entries whose bitmaps were collected
                            if (weakCache.operationCount++ >= 10) {
                                weakCache.cleanUp()
                            }
                        }
                        result
                    }
                }
            }

            if (cacheValue != null) {
                val bitmap = cacheValue.bitmap
                val accessible = bitmap.config

                // A bitmap with no config is checked as if it were ARGB_8888.
                val isAcceptable = if (RequestService.isConfigValid(request, accessible ?: Bitmap.Config.ARGB_8888)) {
                    val isCopied = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false
                    // A request for the original size accepts only a bitmap that was not sampled
                    // down.
                    if (size == Size.ORIGINAL) {
                        !isCopied
                    } else {
                        // When the key records the transformation size, the cached bitmap matches
                        // only if that string equals the requested size exactly. No pixel
                        // comparison is made in that case.
                        val transformationSize = key.c["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            transformationSize == size.toString()
                        } else {
                            val originWidth = bitmap.width
                            val originHeight = bitmap.height

                            val w = size.width
                            // A dimension that is not a PixelDimension becomes Int.MAX_VALUE,
                            // which the strict check below treats as unbounded.
                            val target1 = if (w is PixelDimension) w.px else Int.MAX_VALUE
                            val h = size.height
                            val target2 = if (h is PixelDimension) h.px else Int.MAX_VALUE

                            val scale1 = ScaleMath.computeScale(
                                originWidth,
                                originHeight,
                                target1,
                                target2,
                                scale
                            )

                            val t1 = SizeRules.allowInexactSize(request)
                            // A size within one pixel of the target counts as an exact match
                            val exactMatch = if (t1) {
                                val multiplier = scale1.coerceAtMost(1.0)
                                Math.abs(target1 - originWidth * multiplier) <= 1.0 || Math.abs(target2 - multiplier * originHeight) <= 1.0
                            } else {
                                (target1 == Int.MIN_VALUE || target1 == Int.MAX_VALUE || Math.abs(target1 - originWidth) <= 1) &&
                                    (target2 == Int.MIN_VALUE || target2 == Int.MAX_VALUE || Math.abs(target2 - originHeight) <= 1)
                            }

                            // Without an exact match, a bitmap is accepted only when scale1 is 1.0
                            // or inexact sizes are allowed, and also when scale1 ≤ 1.0 or the
                            // bitmap was not sampled. For example, inexact mode with scale1 1.5 on
                            // a sampled bitmap is rejected.
                            exactMatch || !(scale1 != 1.0 && !t1 || scale1 > 1.0 && isCopied)
                        }
                    }
                } else {
                    false
                }

                if (isAcceptable) {
                    return cacheValue
                }
            }
        }
        return null
    }

    /**
     * Builds the memory cache key by walking the loader's keyers in registration order. The first
     * keyer whose registered class accepts the input supplies the base string. Null means no keyer
     * applies, so the result is not cached in memory.
     */
    fun computeCacheKey(request: ImageRequest, input: Any, size: RequestOptions, decoder: EventListener?): MemoryCache.Key? {
        val valueUtil = request.transformations
        val decodeInterceptors = (data as ImageLoaderCore).components.keyers
        val count = decodeInterceptors.size
        var requestTyper: String? = null
        var index = 0
        while (index < count) {
            val pair = decodeInterceptors[index] as Pair<*, *>
            val keyer = pair.component1() as Keyer
            if ((pair.component2() as Class<*>).isAssignableFrom(input.javaClass)) {
                requestTyper = when (keyer.mode) {
                    0 -> {
                        // Including lastModified means a rewritten file gets a new key. For
                        // example, "/x/a.png" modified at 42 yields "/x/a.png:42".
                        val file = input as File
                        file.path + ":" + file.lastModified()
                    }
                    else -> {
                        val uri = input as Uri
                        if (uri.scheme == "android.resource") {
                            val configuration: Configuration = size.context.resources.configuration
                            // ORing UI_MODE_NIGHT_YES with UI_MODE_NIGHT_NO keeps only the
                            // night-mode bits. Resource URIs therefore get separate keys in light
                            // and dark themes, ending in "-32" for night and "-16" for day.
                            val nightMode = configuration.uiMode and (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_NIGHT_NO)
                            uri.toString() + "-" + nightMode
                        } else {
                            uri.toString()
                        }
                    }
                }
                if (requestTyper != null) {
                    break
                }
            }
            index++
        }

        if (requestTyper == null) {
            return null
        }

        val parameterEntries = request.parameters.entryMap
        val parameterExtras: Map<String, String>
        // Requests without parameters get an empty map, so only transformations decide whether
        // extras exist.
        if (parameterEntries.isEmpty()) {
            parameterExtras = emptyMap()
        } else {
            parameterExtras = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            if (iterator.hasNext()) {
                // No parameter entry can be turned into a cache key extra
                iterator.next()
                throw ClassCastException()
            }
        }

        if (valueUtil.isEmpty() && parameterExtras.isEmpty()) {
            // With neither transformations nor parameters, the key is just the base string with
            // empty extras.
            return MemoryCache.Key(requestTyper, emptyMap())
        }
        val extras = parameterExtras.toMutableMap()
        if (valueUtil.isNotEmpty()) {
            if (valueUtil.size > 0) {
                // No transformation can be turned into a cache key extra
                valueUtil[0]
                throw ClassCastException()
            }
            extras["coil#transformation_size"] = size.targetSize.toString()
        }
        return MemoryCache.Key(requestTyper, extras)
    }

    /**
     * Each call returns a new ServiceWrapper around the service held by the GraphNode in `data`.
     */
    override fun get(): Any {
        return ServiceWrapper((data as GraphNode).service as Service)
    }

    /**
     * For a submenu, the whole tree is closed from its root menu first. The state change is then
     * forwarded to the presenter's callback if one is set.
     */
    override fun onPlayerState(player: MenuModel, behavior: Boolean) {
        if (player is SubMenuModel) {
            player.parentMenu.getRootMenu().close(false)
        }

        val callback = (data as MenuPresenter).callback
        if (callback != null) {
            callback.onPlayerState(player, behavior)
        }
    }

    /**
     * Forwards the error to the AdRequest in `data` as a failed API request.
     */
    override fun l(error: AdError) {
        (data as AdRequest).processApiRequestFail(error)
    }

    /**
     * Each call creates a new Engine from the binding's config and backend.
     */
    override fun createInstance(): Any? {
        val binding = data as Binding
        return Engine(binding.config as EngineConfig, binding.backend as Backend)
    }

    /**
     * Forwards the response to the AdRequest in `data` as a successful API request.
     */
    override fun n(response: AdResponse?) {
        (data as AdRequest).processApiRequestSuccess(response)
    }

    /**
     * After logging, the converted error goes to the mapper's mediation callback factory, so the
     * mediation layer learns the load failed.
     */
    override fun onAdFailedToLoad(adError: LoadError) {
        Log.e("\$GamNativeAd", "onAdFailedToLoad, $adError")
        (data as GamNativeAdMapper).mediaCallbackFactory.onFailure(k2_2.L(adError))
    }

    override fun onAdShowed() {
        NativeAdHolder.log.info("native ad showed")
        val holder = data as NativeAdHolder
        // The loading view is hidden and the ad marked shown.
        holder.loadingView.setVisibility(View.GONE)
        holder.shown = true
    }

    /**
     * No mode handles network status, so these updates are dropped.
     */
    override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
        when (mode) {
            else -> {}
        }
    }

    /**
     * Mode 25 drives a PreloadVodPlayer and any other mode drives a VodPlayer. In both branches,
     * events that arrive while no episode is set are ignored.
     */
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
        when (mode) {
            25 -> {
                val playerBender = data as PreloadVodPlayer
                val bannerEvent = playerBender.episode
                if (bannerEvent != null) {
                    if (event == 2004) {
                        playerBender.listener?.onFirstFrame(bannerEvent)
                    } else if (event == 2006) {
                        // The end counts as early when position and duration differ by more than
                        // 3. For example, position 57 with duration 60 differs by exactly 3, so it
                        // is not early, while 56 is. The player argument must not be null here.
                        val endedEarly = Math.abs(player!!.currentPlaybackTime - player.duration) > 3.0f
                        playerBender.episode?.let {
                            playerBender.listener?.onPlayEnd(it, endedEarly)
                        }
                    } else if (event == 2007) {
                        playerBender.listener?.onLoading(bannerEvent)
                        // Lag is counted only if loading began more than 1000 ms before this
                        // event. The counter is incremented before the listener receives it.
                        if (playerBender.loadingStartTime > 0L && SystemClock.elapsedRealtime() - playerBender.loadingStartTime > 1_000L) {
                            val lagCount = ++playerBender.lagCount
                            playerBender.episode?.let {
                                playerBender.listener?.onLag(it, lagCount)
                            }
                        }
                    } else if (event == 2005) {
                        // A missing bundle reports both progress and duration as 0.
                        val progressMs = bundle?.getInt("EVT_PLAY_PROGRESS_MS") ?: 0
                        val durationMs = bundle?.getInt("EVT_PLAY_DURATION_MS") ?: 0
                        playerBender.episode?.let {
                            playerBender.listener?.onProgress(it, progressMs, durationMs)
                        }
                    } else if (event == -2306 || event == -2301) {
                        val log = PreloadVodPlayer.LOG
                        val builder = StringBuilders.start(event, "[player] Plexo play error event, event=", ", description=")
                        val description = if (bundle == null) "null" else bundle.getString("EVT_MSG").let { if (TextUtils.isEmpty(it)) "" else it }
                        log.error(
                            builder.append(description).append(", route=")
                                .append(if (playerBender.startedByPreloadedUrl) "preloaded_url" else "file_id")
                                .append(", fallbackTried=").append(playerBender.fallbackTried).append(", ")
                                .append(PreloadVodPlayer.describe(playerBender.episode)).toString(), null
                        )
                        // Fallback happens at most once per start. It requires that playback began
                        // from the preloaded URL, that no fallback has been tried yet, and that
                        // file-id play parameters exist. Both flags are flipped before restarting,
                        // so a second error skips this path and is reported instead.
                        if (playerBender.startedByPreloadedUrl && !playerBender.fallbackTried && playerBender.playInfoParams != null) {
                            if (event == -2306 || event == -2301) {
                                playerBender.fallbackTried = true
                                playerBender.startedByPreloadedUrl = false
                                log.info(
                                    StringBuilders.start(event, "[player] fallback to fileId play after preload-url failure, event=", ", ")
                                        .append(PreloadVodPlayer.describe(playerBender.episode)).toString()
                                )
                                playerBender.txPlayer.startVodPlay(playerBender.playInfoParams)
                                // Returning here keeps the retried play from also being reported
                                // as a failure.
                                return
                            }
                        } else {
                            log.info(
                                StringBuilders.start(event, "[player] skip fallback from preloaded url, event=", ", startedByPreloadedUrl=")
                                    .append(playerBender.startedByPreloadedUrl).append(", fallbackTried=")
                                    .append(playerBender.fallbackTried).append(", hasPlayInfoParams=")
                                    .append(playerBender.playInfoParams != null).append(", ")
                                    .append(PreloadVodPlayer.describe(playerBender.episode)).toString()
                            )
                        }
                        // Reports 2 when the episode should not be released and 1 when it should.
                        playerBender.reportFailure(if (!playerBender.episode.shouldRelease()) 2 else 1)
                    }
                }
            }
            else -> {
                val playBender = data as VodPlayer
                if (playBender.episode != null) {
                    // Progress events (2005) are left out of the info log. Every other event is
                    // logged with its message.
                    if (event != 2005) {
                        val bendBase = VodPlayer.LOG
                        val builder = StringBuilders.start(event, "[player] play event=", ", description=")
                        val description = if (bundle == null) "null" else bundle.getString("EVT_MSG").let { if (TextUtils.isEmpty(it)) "" else it }
                        bendBase.info(builder.append(description).append(", ep=").append(playBender.episode.episodeId()).toString())
                    }

                    if (event == 2004) {
                        // firstFrameShown makes the first frame report once, even if 2004 repeats.
                        if (playBender.episode != null && !playBender.firstFrameShown) {
                            playBender.firstFrameShown = true
                            VodPlayer.LOG.info("[player] first frame ep=" + playBender.episode.episodeId())
                            playBender.episode?.let {
                                playBender.listener?.onFirstFrame(it)
                            }
                        }
                    } else if (event == 2006) {
                        val endedEarly = Math.abs(player!!.currentPlaybackTime - player.duration) > 3.0f
                        playBender.episode?.let {
                            playBender.listener?.onPlayEnd(it, endedEarly)
                        }
                    } else if (event == 2007) {
                        playBender.episode?.let {
                            playBender.listener?.onLoading(it)
                        }
                        // Lag counts only after the first frame, once loading has lasted at least
                        // 1000 ms, and only if no lag was recorded yet or the last one was at
                        // least 1000 ms ago.
                        if (playBender.firstFrameShown && playBender.loadingStartTime > 0L &&
                            SystemClock.elapsedRealtime() - playBender.loadingStartTime >= 1000L &&
                            (playBender.lastLagTime <= 0L || SystemClock.elapsedRealtime() - playBender.lastLagTime >= 1000L)
                        ) {
                            playBender.lagCount++
                            net.pubnative.lite.sdk.a_2.r(StringBuilder("on lagging, times:"), playBender.lagCount, VodPlayer.LOG)
                            val lagTime = playBender.lagCount
                            playBender.episode?.let {
                                playBender.listener?.onLag(it, lagTime)
                            }
                        }
                    } else if (event == 2005) {
                        val progressMs = if (bundle != null) bundle.getInt("EVT_PLAY_PROGRESS_MS") else 0
                        val durationMs = if (bundle != null) bundle.getInt("EVT_PLAY_DURATION_MS") else 0
                        playBender.episode?.let {
                            playBender.listener?.onProgress(it, progressMs, durationMs)
                        }
                    } else if (event == -2306 || event == -2301 || event == -2303 || event == -2304 || event == -2305 || event == -5 ||
                        event == -6011 || event == -6006 || event == -6007 || event == -6008 || event == -6009 || event == -6004
                    ) {
                        val bendOrigin = VodPlayer.LOG
                        val builder = StringBuilders.start(event, "[player] play error event=", ", description=")
                        val description = if (bundle == null) "null" else bundle.getString("EVT_MSG").let { a ->
                            if (TextUtils.isEmpty(a)) "" else a
                        }
                        bendOrigin.error(builder.append(description).append(", ep=").append(playBender.episode.episodeId()).toString(), null)

                        val shouldRelease = playBender.episode.shouldRelease()
                        playBender.reportFailure(if (!shouldRelease) 2 else 1)
                        // Clearing the episode makes the check above ignore every later event
                        // until a new episode is set.
                        if (shouldRelease) {
                            playBender.episode = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds values to the set builder stored under the key, so `data` acts as a keyed multimap. A
     * null key throws a NullPointerException that lists the values; for example, values 1 and 2
     * give "null key in entry: null=[1, 2]". With no values, nothing is created or changed.
     */
    fun putAllValues(index: Any?, vararg values: Any?) {
        val iterable: Iterable<Any?> = Arrays.asList(*values)
        if (index == null) {
            val builder = StringBuilder("null key in entry: null=")
            val iterator = iterable.iterator()
            val listBuilder = StringBuilder("[")
            var first = true
            while (iterator.hasNext()) {
                if (!first) {
                    listBuilder.append(", ")
                }
                listBuilder.append(iterator.next())
                first = false
            }
            throw NullPointerException(builder.append(listBuilder.append(']').toString()).toString())
        }
        val iterator = iterable.iterator()
        if (iterator.hasNext()) {
            // The map is created lazily on the first non-empty call, which changes `data` from
            // null to a KeyedMap.
            var map = data as KeyedMap<Any?, Any?>?
            if (map == null) {
                map = KeyedMap.create()
                data = map
            }
            var valueBuilder = map!!.get(index) as CollectionBuilder?
            if (valueBuilder == null) {
                val list = iterable as List<*>
                var capacity = 4
                if (list is Set<*>) {
                    capacity = Math.max(4, list.size)
                }
                // A new key gets a SetBuilder with capacity 4 and a hash table sized by
                // ImmutableSetSupport.tableSize for that capacity. The builder is registered
                // before any values are added.
                Checks.checkNonnegative(capacity, "expectedSize")
                val setBuilder = SetBuilder(capacity)
                valueBuilder = setBuilder
                setBuilder.table = arrayOfNulls<Any?>(ImmutableSetSupport.tableSize(capacity))
                var target = data as KeyedMap<Any?, Any?>?
                if (target == null) {
                    target = KeyedMap.create()
                    data = target
                }
                target!!.put(index, valueBuilder)
            }
            while (iterator.hasNext()) {
                val value = iterator.next()
                // Each value is checked against the key before being added, so a null value throws
                // partway through. Values added earlier in the same call stay in the builder.
                Checks.checkEntryNotNull(index, value)
                valueBuilder.add(value)
            }
        }
    }

    /**
     * Copies each asset the loaded ad provides onto the mapper. Null assets leave the mapper's
     * existing fields unchanged. The ad choices view, click handling override, ad reference and
     * event callback are all set before onSuccess is called, so the mapper passed to it is fully
     * populated. The returned MediationNativeAdCallback is kept on the mapper.
     */
    override fun notifyComplete2(ad: hr1) {
        Log.d("\$GamNativeAd", "onAdLoaded")
        val mapper = data as GamNativeAdMapper
        val headline = ad.headline
        if (headline != null) {
            mapper.headline = headline
        }
        val body = ad.body
        if (body != null) {
            mapper.body = body
        }
        val callToAction = ad.callToAction
        if (callToAction != null) {
            mapper.callToAction = callToAction
        }
        val icon = ad.icon
        if (icon != null) {
            mapper.icon = GamImage(icon)
        }
        val image = ad.image
        if (image != null) {
            // The single image is wrapped in an immutable singleton list.
            mapper.images = Collections.singletonList(GamImage(image))
        }
        if (ad.starRating != null) {
            mapper.starRating = ad.starRating
        }
        if (ad.store != null) {
            mapper.store = ad.store
        }
        if (ad.advertiser != null) {
            mapper.advertiser = ad.advertiser
        }
        if (ad.price != null) {
            mapper.price = ad.price
        }

        val context = mapper.nativeAdViewHolder.context
        val buttonContainerView = ChoicesView(context)
        mapper.adChoicesView = buttonContainerView
        mapper.setAdChoicesContent(buttonContainerView)

        mapper.setOverrideClickHandling(true)
        mapper.nativeAd = ad
        // The event callback wraps this handler, so later ad events route back through the same
        // mapper held in `data`.
        ad.setAdEventCallback(GamAdEventCallback(this))

        mapper.mediaCallback = mapper.mediaCallbackFactory.onSuccess(mapper) as MediationNativeAdCallback
    }

    /**
     * Returns the FloatSpec from the mode 2 constructor whatever the index.
     */
    override fun get(index: Int): AnimationSpec {
        return data as FloatSpec
    }

    private fun onPlayerStatus(player: TXVodPlayer?, bundle: Bundle?) {}

    private fun onPlayerProgress(player: TXVodPlayer?, bundle: Bundle?) {}

    companion object {
        /**
         * Volatile makes a fully built instance visible to threads that read it outside the lock.
         */
        @Volatile
        @JvmField
        var instance: MultiModeHandler? = null

        @JvmStatic
        fun getInstance(): MultiModeHandler {
            if (instance == null) {
                synchronized(MultiModeHandler::class.java) {
                    if (instance == null) {
                        val obj = MultiModeHandler(0, false)
                        obj.data = null
                        instance = obj
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun buildResultDrawable(state: RequestChain?, result: ImageRequest, request: MemoryCache.Key, cacheValue: CacheValue): LoadedImage {
            val resultDrawable = BitmapDrawable(result.context.resources, cacheValue.bitmap)
            val extras = cacheValue.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            return LoadedImage(resultDrawable, result, 1, request, diskCacheKey, isSampled, state != null && state.cached)
        }

        // Reports the event to the configured URL when the configuration lists this action.
        @JvmStatic
        fun sendAdEvent(configuration: AdExtension.EventConfiguration?, playerEventType: Int, isIncrement: Boolean, playerStateNodeType: Long, playerStateNodeValue: Long, preLoadInitUrl: AdsType?, templateMode: String?, price: Double?, message: Struct?, groupsHead: AdError?): Boolean {
            // Anything thrown while building or sending is logged and the method returns false. It
            // returns true only after the request has been issued.
            try {
                if (configuration != null && configuration.actionsList.contains(playerEventType)) {
                    val url = configuration.url
                    // A null or empty URL sends nothing and returns false.
                    if (url != null && url.length != 0) {
                        // The debug log entry includes the error when one is given.
                        if (groupsHead == null) {
                            NetLog.debug(ActionMessage(playerEventType, 9))
                        } else {
                            NetLog.debug(a2_2(playerEventType, groupsHead, 1))
                        }

                        // The two Long arguments become the event's start and finish timestamps,
                        // and isIncrement sets the billable flag.
                        val sdkEventBuilder = SDKEvent.newBuilder()
                            .setAction(playerEventType)
                            .setBillable(isIncrement)
                            .setContext(configuration.context)
                            .setStartTime(SdkUtils.toTimestamp(playerStateNodeType))
                            .setFinishTime(SdkUtils.toTimestamp(playerStateNodeValue))
                        // Optional fields are set only when present. The ad type name and network
                        // string are normalized first, and an empty network string is skipped.
                        if (preLoadInitUrl != null) {
                            sdkEventBuilder.setAdType(StringFormat.normalize(preLoadInitUrl.name))
                        }

                        if (templateMode != null && templateMode.length != 0) {
                            sdkEventBuilder.setNetwork(StringFormat.normalize(templateMode))
                        }

                        if (price != null) {
                            sdkEventBuilder.setPrice(price)
                        }

                        if (message != null) {
                            sdkEventBuilder.setCustomParams(message)
                        }

                        // The error becomes an Error message holding its code and message. When
                        // the error has a reason, that reason is attached as a second code and
                        // description pair.
                        if (groupsHead != null) {
                            val errorDataBuilder = io.bidmachine.protobuf.sdk.Error.newBuilder()
                                .setError(
                                    io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                        .setCode(groupsHead.code).setDescription(groupsHead.message).build()
                                )
                            val reason = groupsHead.reason
                            if (reason != null) {
                                errorDataBuilder.setReason(
                                    io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                        .setCode(reason.code).setDescription(reason.message).build()
                                )
                            }
                            sdkEventBuilder.setError(errorDataBuilder)
                        }
                        // The built event is sent as a POST to the configured URL through an
                        // ApiRequest with the event data binder.
                        ApiRequest.Builder<Any>().url(url).setMethod(
                            HttpMethod.Post).setDataBinder(ApiRequest.ApiEventDataBinder()).setRequestData(
                            sdkEventBuilder.build()).request()
                        return true
                    }
                }
            } catch (throwable: Throwable) {
                NetLog.error(throwable)
            }
            return false
        }
    }
}
