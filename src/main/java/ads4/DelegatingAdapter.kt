/*
 * One adapter class serves several unrelated callback roles, and the role depends on what `target`
 * holds: a `GuessYouLikePresenter` for drama loading, an `AdsDebugActivity` for debug toggles, a
 * `VastAdTarget` for VAST errors, a `NestedScrollView` for flinging, a `File` for storage stats,
 * or an `Application` for the ad-eligibility check. Each method casts `target` to the type its
 * role needs, so a call made under the wrong role throws a cast error. The one exception is
 * `getStorageStats`, which turns any error into null. The companion factory builds an adapter
 * whose target is a `zzji` value.
 */
package ads4

import adbase.AdInterface
import ads.AdConfigProvider
import ads5.AdController
import ads3.AdsManager
import android.app.Application
import android.os.Process
import android.os.StatFs
import android.text.TextUtils
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.velvotra.director.activity.AdsDebugActivity
import com.google.android.gms.measurement.internal.zzji
import com.google.android.gms.measurement.internal.zzjl
import com.cytevel.ui.presenters.GuessYouLikePresenter
import app.drama2.ExitRecommendationListener as DramasLoadCallback
import app.drama.feed.GuessYouLikeFragment
import graphics.DrawableTransforms
import contract.GuessYouLikeView
import zv.IabError
import app.license2.LicenseManager
import app.remoteconfig.RemoteConfig
import storage.StorageSnapshot
import app.torvetor.ToggleListener
import app.util.DeviceUtils
import vast.VastRequest
import vastad.VastAdTarget
import viewtree.FlingTarget
import java.io.File
import you.drama.shorts.R

class DelegatingAdapter (
    // The object this adapter works on; its type depends on the role the adapter is used in
    @JvmField  var target: Any?
) : ToggleListener, FlingTarget, DramasLoadCallback {

    /**
     * Leaves `target` null, so it must be assigned before any role method runs, because each
     * method casts it to a non-null type.
     */
    constructor() : this(null)

    override fun onEmpty() {
        // A null view or a view with no context means the screen is gone, so the failure toast is
        // skipped.
        val view = (target as GuessYouLikePresenter).view as GuessYouLikeView?
        if (view != null && view.context != null) {
            Toast.makeText(
                (view as GuessYouLikeFragment).requireContext(),
                R.string.load_failed_desc,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onLoaded(items: ArrayList<*>) {
        val view = (target as GuessYouLikePresenter).view as GuessYouLikeView?
        if (view != null && view.context != null) {
            // The view is cast to the concrete fragment because `onDramasLoaded` is called on
            // `GuessYouLikeFragment`.
            GuessYouLikePresenter.log.debug("loadYouMightLikeDramas > loaded, size=" + items.size)
            (view as GuessYouLikeFragment).onDramasLoaded(items)
        }
    }

    override fun onToggled(toggleId: Int, isOn: Boolean) {
        val manager = target as AdsDebugActivity
        // Each branch writes one boolean into the "ad_config" preferences. Ids not listed here are
        // ignored.
        when (toggleId) {
            2 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_test_ads_enabled", isOn)?.apply()
                sp?.edit()?.commit()
                // The flag is queued before the process is ended, so the write is started before
                // the app stops.
                Process.killProcess(Process.myPid())
            }
            3 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_always_show_ads_enabled", isOn)?.apply()
            }
            6 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_ad_log_enabled", isOn)?.apply()
            }
            4 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_show_toast_ad_info_enabled", isOn)?.apply()
            }
            12 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_all_scene_enabled", isOn)?.apply()
            }
            1 -> {
                val sp = manager.getSharedPreferences("ad_config", 0)
                sp?.edit()?.putBoolean("is_ads_enabled", isOn)?.apply()
                val adsManager = AdsManager.getInstance()
                // The new flag is always stored, but ads are reloaded only when `AdsManager` has
                // already been initialized.
                if (!adsManager.initialized) {
                    return
                }
                adsManager.loadAllAds()
            }
        }
    }

    fun onVastRequestError(
        vastRequest: VastRequest,
        iabError: IabError,
    ) {
        val fragment = target as VastAdTarget
        // Error code 6 is reported as a skipped load rather than a failure. Every other code is
        // converted by `DrawableTransforms.toAdError` and passed to `onLoadFailed`.
        if (iabError.code == 6) {
            (fragment as AdInterface).onLoadSkipped()
            return
        }
        val errorData = DrawableTransforms.toAdError(iabError)
        (fragment as AdInterface).onLoadFailed(errorData)
    }

    override val verticalScrollFactor: Float
        get() = -(target as NestedScrollView).context.let { androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(android.view.ViewConfiguration.get(it), it) }

    override fun stopFling() {
        (target as NestedScrollView).smoothScrollBy(0, 0)
    }

    override fun fling(velocityY: Float): Boolean {
        // A zero velocity returns false and leaves any running scroll untouched.
        if (velocityY == 0.0f) {
            return false
        }
        stopFling()
        (target as NestedScrollView).fling(velocityY.toInt())
        return true
    }

    fun getStorageStats(): StorageSnapshot? {
        return try {
            val file = target as File
            val absolutePath = file.absolutePath
            val statFs = StatFs(absolutePath)
            val totalBytes = statFs.getTotalBytes()
            val availableBytes = statFs.getAvailableBytes()
            StorageSnapshot(totalBytes, availableBytes)
        } catch (e: Throwable) {
            null
        }
    }

    override fun shouldToggle(
        toggleId: Int,
        isOn: Boolean,
    ): Boolean {
        // Every toggle change is allowed.
        return true
    }

    /**
     * The checks run in order, and the first one that fails returns false: local flag, remote
     * flag, VPN rule, region, then pro license. A missing local or remote "ads enabled" value
     * counts as true.
     */
    fun canLoadAd(): Boolean {
        val context = target as Application
        val sp = context.getSharedPreferences("ad_config", 0)
        if (sp != null && !sp.getBoolean("is_ads_enabled", true)) {
            AdController.logger.debug("Ad is not enabled by config host, should not load")
            return false
        }
        val remoteConfig = RemoteConfig.getInstance()
        if (!remoteConfig.getBoolean("ads", "IsAdEnabled", true)) {
            AdController.logger.debug("Ad is not enabled by remote config globally, should not load")
            return false
        }
        // The VPN check runs only when the remote flag "VpnDisableAds" is on, which it is not by
        // default.
        if (RemoteConfig.getInstance().getBoolean("ads", "VpnDisableAds", false)
            && DeviceUtils.isVpnConnected(context)
        ) {
            AdController.logger.debug("Is vpn, should not load ad")
            return false
        }
        val regionCode = DeviceUtils.getRegionCode(context)
        if (AdConfigProvider.isAdDisabledRegion(regionCode)) {
            AdController.logger.debug("Is vpn, should not load ad")
            return false
        }
        val licenseManager: LicenseManager = LicenseManager.getInstance()
        if (licenseManager.isPro()) {
            return false
        }
        // With a null preferences object, or a missing key (default true), this final check allows
        // loading.
        if (sp == null || sp.getBoolean("is_ads_enabled", true)) {
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun fromString(value: String): DelegatingAdapter {
            var ad: zzji = zzji.UNINITIALIZED
            // Only a string of exactly one character is converted. An empty string or one like
            // "ab" keeps `UNINITIALIZED`.
            if (!TextUtils.isEmpty(value) && value.length <= 1) {
                ad = zzjl.e(value[0])
            }
            return DelegatingAdapter(ad)
        }
    }
}
