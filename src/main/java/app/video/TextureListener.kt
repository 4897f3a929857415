/*
 * Connects the TextureView surface lifecycle to one of two players chosen by kind. When the
 * texture becomes available, a Surface wrapping it is handed to the player. When the texture is
 * destroyed, that surface is detached, and for a VideoPlayerView a controller that is still
 * playing gets a "Surface Destroyed" error. Size changes and frame updates do nothing beyond
 * logging on the kind 0 path.
 */
package app.video

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import fw.Logger2
import j00.ErrorResult
import uz.ListenerAdapter
import uz.PlaybackController
import uz.VideoPlayerView

// kind 0 drives a VAST view, any other kind drives a VideoPlayerView
class TextureListener(val owner: ViewGroup, val kind: Int) : TextureView.SurfaceTextureListener {

    private fun onTextureUpdated(tex: SurfaceTexture) = Unit

    private fun onTextureAvailable(tex: SurfaceTexture, width: Int, height: Int) {
        val view = owner as VideoPlayerView
        val newSurface = Surface(tex)
        try {
            view.mediaPlayer?.setSurface(newSurface)
        } catch (e: Throwable) {
        }
        // The new surface is stored on the view even when there is no media player or setSurface
        // throws.
        view.surface = newSurface
    }

    private fun onTextureResized(tex: SurfaceTexture, width: Int, height: Int) = Unit

    private fun onTextureReleased(tex: SurfaceTexture): Boolean {
        val view = owner as VideoPlayerView
        view.listener?.let { l ->
            val ctrl = (l as ListenerAdapter).target as PlaybackController
            // If the isPlaying query fails, it counts as not playing, so no error is raised.
            val stillPlaying = try { ctrl.mediaPlayer?.isPlaying == true } catch (e: Exception) { false }
            if (stillPlaying) ctrl.handleError(ErrorResult("Surface Destroyed"))
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, w: Int, h: Int) {
        when (kind) {
            0 -> {
                val h = owner as io.bidmachine.iab.vast.activity.f_2
                Logger2.log(h.b, "onSurfaceTextureAvailable")
                h.e = Surface(surface)
                app.navigation.H = true
                when {
                    app.navigation.I -> {
                        app.navigation.I = false
                        app.navigation.I("onSurfaceTextureAvailable")
                    }
                    app.navigation.C() -> {
                        h.o.setSurface(h.e)
                        app.navigation.H()
                    }
                }
            }
            else -> onTextureAvailable(surface, w, h)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean =
        when (kind) {
            0 -> {
                val h = owner as io.bidmachine.iab.vast.activity.f_2
                Logger2.log(h.b, "onSurfaceTextureDestroyed")
                h.e = null
                app.navigation.H = false
                // The surface on h.o is cleared only when C() holds, the same condition under
                // which it was set.
                if (app.navigation.C()) {
                    h.o.setSurface(null)
                    app.navigation.G()
                }
                false
            }
            else -> onTextureReleased(surface)
        }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, w: Int, h: Int) {
        when (kind) {
            0 -> Logger2.log((owner as io.bidmachine.iab.vast.activity.f_2).b, "onSurfaceTextureSizeChanged: %d/%d", w, h)
            else -> onTextureResized(surface, w, h)
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) =
        when (kind) {
            0 -> Unit
            else -> onTextureUpdated(surface)
        }

}
