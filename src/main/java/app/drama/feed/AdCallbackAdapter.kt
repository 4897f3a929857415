/*
 * Adapts player, provider and full-screen-ad callbacks onto one stored target, and each callback
 * casts that target to the type it expects. App-open ad events reach the owner activity of a
 * CallbackHolder, which is notified, logged and tracked. Player events drive a
 * ForYouPlayerFragment's playback, content container and the parent pager's search visibility. get
 * builds a mediation adapter from a ModuleHolder's context. Because the casts are unchecked, an
 * instance must only receive the callbacks that match its target, or a ClassCastException follows.
 */
package app.drama.feed

import android.content.Context
import android.view.View
import androidx.work.impl.WorkDatabase
import ads3.AdsManager as AdEventTracker
import ads3.FullScreenAdListener
import adtype.AdType
import app.render.CallbackHolder
import app.carousel.PlayerCallback
import app.dispatch4.AdmobMediationAdapter
import app.drama2.TelteRelConfig
import app.inject.ProviderSource
import app.modules.ModuleHolder
import app.dispatch4.SharedHelpers
import app.shared.SharedOptions
import com.velvotra.director.BaseAppOpenLandingActivity

class AdCallbackAdapter : PlayerCallback, ProviderSource, FullScreenAdListener {
    // Depending on the caller this is a player fragment, an app-open callback holder, a module holder or a WorkDatabase.
    @JvmField
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    override fun onAdClosed() {
        // The holder's owner must be a BaseAppOpenLandingActivity; the activity decides what
        // happens after the ad closes.
        val activity = (target as CallbackHolder).owner as BaseAppOpenLandingActivity<*>
        activity.onAppOpenAdClosed()
    }

    override fun onAdFailedToShow() {
        BaseAppOpenLandingActivity.LOG.error("Fail to show app open ad", null)
        val activity = (target as CallbackHolder).owner as BaseAppOpenLandingActivity<*>
        activity.onAppOpenAdFailedToShow()
        AdEventTracker.getInstance()
        val scene = activity.getScene()
        // The failure is reported as an AppOpen show event, tagged with the activity's current
        // scene and the status "failed_to_show".
        AdEventTracker.notifyAdShowed(AdType.AppOpen, scene, "failed_to_show")
    }

    /** The same event under the name the AdMob app-open provider calls. */
    fun onShowFailed() = onAdFailedToShow()

    /**
     * Every failure path funnels into onAdFailedToShow, so logging, the activity notice and
     * tracking happen once per failure.
     */
    override fun onAdFailed() = onAdFailedToShow()

    override fun onAdShowed() {
        val activity = (target as CallbackHolder).owner as BaseAppOpenLandingActivity<*>
        BaseAppOpenLandingActivity.LOG.debug("App open ad showed")
        // The flag lets the activity know an app-open ad was actually displayed.
        activity.hasShownAd = true
    }

    override fun onAdReady() {
        val fragment = target as ForYouPlayerFragment
        // In immersive mode the content container and search stay hidden, so only the volume call
        // below applies.
        if (!fragment.immersive) {
            fragment.contentContainer.visibility = View.VISIBLE
            (fragment.parentFragment as? ViewPagerForYouFragment)?.setSearchVisible(true)
        }
        // This volume call is the only thing onAdReady does that onAdStarted does not.
        fragment.playbackController?.setVolume(TelteRelConfig.getPlaySpeed(fragment.requireContext()))
    }

    override fun onAdStarted() {
        val fragment = target as ForYouPlayerFragment
        if (!fragment.immersive) {
            fragment.contentContainer.visibility = View.VISIBLE
            (fragment.parentFragment as? ViewPagerForYouFragment)?.setSearchVisible(true)
        }
    }

    override fun onResume() {
        val fragment = target as ForYouPlayerFragment
        fragment.playbackController?.let {
            // Playback restarts only when the player is idle; clearing both flags first marks the
            // pause as no longer user-initiated before resuming.
            if (!it.player.isPlaying()) {
                fragment.playerState.userPaused = false
                fragment.playerState.promptDismissed = false
                fragment.resumePlayback("resume")
                fragment.playerView.setPlayBtnVisible(false)
            }
        }
        // These steps run whether or not playback was restarted; the overlay container and search
        // are hidden while playing resumes.
        fragment.playbackController?.setVolume(2.0f)
        fragment.contentContainer.visibility = View.GONE
        (fragment.parentFragment as? ViewPagerForYouFragment)?.setSearchVisible(false)
    }

    override fun onPause() {
        val fragment = target as ForYouPlayerFragment
        fragment.contentContainer.visibility = View.GONE
        (fragment.parentFragment as? ViewPagerForYouFragment)?.setSearchVisible(false)
    }

    override fun onPlaybackStateChanged() {
        val fragment = target as ForYouPlayerFragment
        val targetPrompt = fragment.playerState
        // Acts as a play/pause toggle. A playing player is paused, marked as user-paused, and
        // shows the play button. Otherwise the flags are cleared, the button is hidden and
        // playback resumes with the reason "resume".
        if (fragment.playbackController?.player?.isPlaying() == true) {
            targetPrompt.userPaused = true
            fragment.pausePlayback()
            fragment.playerView.setPlayBtnVisible(true)
        } else {
            targetPrompt.userPaused = false
            targetPrompt.promptDismissed = false
            fragment.playerView.setPlayBtnVisible(false)
            fragment.resumePlayback("resume")
        }
    }

    override fun setProgress(f: Float) {
        val fragment = target as ForYouPlayerFragment
        // Does nothing when there is no playback controller or player yet.
        fragment.playbackController?.player?.setProgress(f)
    }

    override fun get(): Any {
        val context = (target as ModuleHolder).value as Context
        // Each call creates a new adapter bound to the context held by the module holder.
        return AdmobMediationAdapter(context, SharedOptions(), SharedHelpers(), 6)
    }
}
