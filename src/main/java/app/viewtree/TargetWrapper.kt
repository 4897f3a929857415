/*
 * Implements several unrelated callback interfaces over a single untyped target, and most methods
 * cast that target to the one type they expect. The drama player methods expect a
 * DramaPlayerFragment and act only when its host activity reports that fragment as current. The
 * content methods expect a ContentInfo.Builder, openChannel a ParcelFileDescriptor, and getShader
 * a Shader. A target of any other type fails the cast, so the constructor used decides which
 * methods can be called.
 */
package app.viewtree

import android.content.ClipData
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.ContentInfo
import android.widget.Toast
import app.action.ActionHost
import app.action.DefaultHelper
import app.action.FixedHelper
import app.action.Helper
import app.carousel.PlayerCallback
import app.channel.LinkListener
import app.compat.PlatformContent
import app.consent2.ConsentCallback
import app.content.ContentInfoApi
import app.drama.feed.DramaPlayerFragment
import app.mediation.NativeAdBridge
import app.shader.ViewHost
import com.velvotra.director.activity.AdsDebugActivity
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.cytevel.ui.activities.DramaPlayActivity
import java.io.IOException
import java.nio.channels.FileChannel

class TargetWrapper : AppStats, LinkListener, PlayerCallback, ActionHost, ConsentCallback, MediaViewListener, ViewHost {

    constructor() : this(null)

    constructor(res: Any?) {
        this.target = res
    }

    constructor(shader: Shader) {
        this.target = shader
    }

    constructor(data: ClipData, source: Int) {
        // build, setExtras, setFlags and setLinkUri cast the target to ContentInfo.Builder, which
        // this constructor stores.
        this.target = ContentInfoApi.newBuilder(data, source)
    }

    var target: Any?

    override fun applyPlaySpeed() {
        val fragment: DramaPlayerFragment = target as DramaPlayerFragment
        val activity = fragment.host
        if (activity != null) {
            val dramaActivity = activity as DramaPlayActivity
            if (dramaActivity.isCurrentFragment(fragment)) {
                val videoManager = dramaActivity.playerController
                if (videoManager != null) {
                    // Mode 0 opens the app-private preferences file. The stored speed falls back
                    // to 1.0 when the key is absent; it is passed to setVolume and shown with an X
                    // suffix, so 1.5 displays as 1.5X.
                    val prefs = dramaActivity.getSharedPreferences(
                        "th_drama_shorts_config",
                        0
                    )
                    var speed = 1.0f
                    if (prefs != null) {
                        speed = prefs.getFloat("play_speed", 1.0f)
                    }
                    videoManager.setVolume(speed)
                    dramaActivity.playSpeedView.text = speed.toString() + "X"
                }
            }
        }
    }

    override fun build(): ContentPayload {
        return ContentPayload(PlatformContent((target as ContentInfo.Builder).build()))
    }

    override fun detach() {
        // Only the host is resolved here; nothing else is done with it.
        (target as DramaPlayerFragment).host
    }

    override fun getHelper(kind: Int): Helper {
        // Kind 5 returns the shared FixedHelper and leaves the target unchanged. Any other kind
        // creates a DefaultHelper in a null target and returns it, and fails the cast if the
        // target holds something else.
        if (kind == 5) {
            return FixedHelper.INSTANCE
        }
        if (this.target == null) {
            this.target = DefaultHelper()
        }
        return target as DefaultHelper
    }

    /**
     * The width flag is ignored; the stored Shader is returned for every call.
     */
    override fun getShader(width: Boolean): Shader {
        return target as Shader
    }

    /**
     * Forwards video completion to the bridge's native ad callback, and skips it when that
     * callback is null.
     */
    override fun onComplete(view: MediaView) {
        (target as NativeAdBridge).nativeAdCallback?.onVideoComplete()
    }

    /**
     * Shows a short toast and rebuilds the diagnostic list on the debug activity held as target.
     */
    override fun onComplete() {
        val activity = target as AdsDebugActivity
        Toast.makeText(activity, "Update UMP complete", Toast.LENGTH_SHORT).show()
        activity.setupDiagnosticList()
    }

    override fun onEnterFullscreen(ad: MediaView?) {
    }

    override fun onExitFullscreen(ad: MediaView?) {
    }

    override fun onFullscreenBackground(ad: MediaView?) {
    }

    override fun onFullscreenForeground(ad: MediaView?) {
    }

    override fun onLongPress() {
        val fragment: DramaPlayerFragment = target as DramaPlayerFragment
        val activity = fragment.host
        if (activity != null) {
            val dramaActivity = activity as DramaPlayActivity
            // Acts only when this fragment is current and both the player controller and the
            // playback scheduler exist.
            if (dramaActivity.isCurrentFragment(fragment) && dramaActivity.playerController != null && dramaActivity.playbackScheduler != null) {
                val ep = fragment.currentEpisode
                // A paid lock on the episode's version keeps the play button visible and returns
                // before setVolume(2.0f).
                if (ep != null && dramaActivity.checkPaidLock(ep.getVersion(), "ui_long_press")) {
                    fragment.setPlayButtonVisible(true)
                    return
                }
                // A paused player is resumed through a scheduled dispatch, with the play button
                // hidden, before the volume is set.
                if (ep != null && !dramaActivity.playerController!!.player.isPlaying()) {
                    fragment.setPlayButtonVisible(false)
                    dramaActivity.scheduleDispatchPlay(ep, "ui_long_press_resume")
                }
                // Reached whether or not an episode is set, unless the paid lock check returned
                // early.
                dramaActivity.playerController!!.setVolume(2.0f)
            }
        }
    }

    override fun onPause(ad: MediaView?) {
    }

    override fun onPlay(ad: MediaView?) {
    }

    override fun onTogglePlay() {
        val fragment: DramaPlayerFragment = target as DramaPlayerFragment
        val activity = fragment.host
        if (activity != null) {
            val dramaActivity = activity as DramaPlayActivity
            if (dramaActivity.isCurrentFragment(fragment) && dramaActivity.playbackScheduler != null && dramaActivity.playerController != null) {
                val ep = fragment.currentEpisode
                // Nothing happens without an episode or when the episode reports itself locked;
                // the paid lock check runs only after that.
                if (ep != null && !ep.isLocked()) {
                    if (dramaActivity.checkPaidLock(ep.getVersion(), "ui_toggle_play")) {
                        fragment.setPlayButtonVisible(true)
                        return
                    }
                    // A playing player is stopped by releasing the scheduler's players, and the
                    // play button is shown; otherwise playback is dispatched with the button
                    // hidden.
                    if (dramaActivity.playerController!!.player.isPlaying()) {
                        dramaActivity.playbackScheduler!!.releasePlayers()
                        fragment.setPlayButtonVisible(true)
                        return
                    }
                    fragment.setPlayButtonVisible(false)
                    dramaActivity.scheduleDispatchPlay(ep, "ui_toggle_resume")
                }
            }
        }
    }

    override fun onVolumeChange(ad: MediaView?, volume: Float) {
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val fd = target as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file, so it is closed before
        // throwing rather than left open.
        if (fd.getStatSize() == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        }
        // From here AutoCloseInputStream owns the descriptor and closes it when the stream is
        // closed.
        return ParcelFileDescriptor.AutoCloseInputStream(fd).getChannel()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(link: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, link)
    }

    override fun setSpeed(speed: Float) {
        // Unlike applyPlaySpeed, this calls setVolume on the controller's player rather than on
        // the controller, and it updates no label.
        val fragment: DramaPlayerFragment = target as DramaPlayerFragment
        val activity = fragment.host
        if (activity != null) {
            val dramaActivity = activity as DramaPlayActivity
            if (dramaActivity.isCurrentFragment(fragment)) {
                val videoManager = dramaActivity.playerController
                if (videoManager != null) {
                    videoManager.player.setVolume(speed)
                }
            }
        }
    }

    override fun unbind() {
        // Only the host is resolved here; nothing else is done with it.
        (target as DramaPlayerFragment).host
    }
}
