/*
 * MediaPlayer error listener that routes errors by kind: kind 0 goes to the VAST activity object,
 * and other kinds go to a PlaybackController.
 */
package app.video

import android.media.MediaPlayer
import j00.ErrorResult
import callbacks.PlayerEventListener
import uz.PlaybackController

class ErrorListener(val target: Any, val kind: Int) : MediaPlayer.OnErrorListener {

    private fun onPlaybackError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val ctrl = target as PlaybackController
        val err = ErrorResult("MediaPlayer - onError (what - $what, extra - $extra)")
        // A started controller handles the error itself, and an unstarted, unreleased one reports
        // it to its callback's listener. A released one drops it.
        when {
            ctrl.started -> ctrl.handleError(err)
            ctrl.released.get().not() -> ctrl.callback?.let { (it.listener as PlayerEventListener).onPlayerError(err) }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (kind) {
            0 -> {
                val h = target as io.bidmachine.iab.vast.activity.f_2
                h.p(zv.PlaybackError.create("MediaPlayer - onError: what - $what, extra - $extra"))
                return true
            }
            else -> return onPlaybackError(mp, what, extra)
        }
    }

}
