/*
 * On a media error, puts a failure message in the player's status view if that view exists, and
 * returns true so the error counts as handled.
 */
package com.milaria;

import android.media.MediaPlayer;

class ErrorStatusListener implements MediaPlayer.OnErrorListener
{
    final NativePlayer player;

    ErrorStatusListener( NativePlayer player )
    {
        this.player = player;
    }

    @Override
    public boolean onError( MediaPlayer native_player, int what, int extra )
    {
        if ( player.status != null )
            player.status.setText( "Não foi possível reproduzir este vídeo. Confira o formato e sua conexão." );

        return true;
    }
}
