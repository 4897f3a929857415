/*
 * Records a history checkpoint every ten seconds while the weakly held player's video is playing.
 * It reposts itself on the same Handler, and the loop ends only when the player is gone, finishing
 * or destroyed.
 */
package com.milaria;

import android.os.Handler;

import java.lang.ref.WeakReference;

//--------
//Historico
//--------

class CheckpointTask implements Runnable
{
    final WeakReference ref;
    final Handler timer;

    CheckpointTask( WeakReference ref, Handler timer )
    {
        this.ref = ref;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        NativePlayer player = ( NativePlayer ) ref.get();

        if ( player == null || player.isFinishing() || player.isDestroyed() )
            return;

        if ( player.video != null && player.video.isPlaying() )
            NativeHistory.checkpoint( player, false );

        timer.postDelayed( this, 10_000 );
    }
}
