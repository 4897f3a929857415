/*
 * Builds the full-screen playback screen in code for a NativePlayer: a video view, and over it a
 * touch overlay with a top bar, a right-hand action rail, a bottom timeline bar and a message
 * panel for loading, buffering and error states. attach() creates every view that the other public
 * methods touch, so they rely on it having run first. State is shared with the player through its
 * fields prepared, loading, position, current, foreground, authorized, status, heading and heart.
 * While active, a half-second tick keeps the timeline current and checkpoints history at most once
 * every ten seconds. The local flags failed, completed, immersive and seeking decide what refresh
 * and toggle may do.
 */
package com.milaria;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.Locale;

import org.json.JSONObject;

public final class NativeVideoUI
{
    private static final int WHITE = 0xffffffff;
    private static final int PURPLE = 0xff9c62ed;
    /**
     * Main-looper handler that runs tick; pause removes tick from it and destroy clears every
     * pending callback.
     */
    private final Handler handler = new Handler( Looper.getMainLooper() );
    private final NativePlayer player;
    private FitVideoView video;
    private FrameLayout root, overlay, message;
    private LinearLayout top, actions, bottom;
    private TextView center, all, time, speed, account, retry, title;
    private ProgressBar spinner;
    private SeekBar seek;
    private MediaPlayer media;
    /**
     * Starts empty so episodes() returns early until metadata builds real season and number data.
     */
    private EpisodeBlocks blocks = new EpisodeBlocks( new int[ 0 ], new int[ 0 ] );
    /**
     * Shown in the title bar and the episodes sheet until metadata replaces it with the item's
     * title.
     */
    private String name = "Carregando história…";
    /**
     * Last dialog opened (speed or episodes), kept so pause can dismiss it.
     */
    private Dialog sheet;
    /**
     * Chosen playback speed; applyRate resets it to 1 when the media rejects it.
     */
    private float rate = 1f;
    /**
     * active gates the tick loop; completed makes the next play rewind to 0; failed blocks toggle,
     * refresh and the buffering panel; seeking stops refresh from overwriting the bar while the
     * user drags it.
     */
    private boolean active, completed, failed, immersive, seeking;
    /**
     * Safe insets from the display cutout, in pixels, reused for the episode column count and the
     * episodes sheet's bottom padding.
     */
    private int safeBottom, safeLeft, safeRight;
    /**
     * Wall-clock time in ms of the tick's last checkpoint, used to throttle it.
     */
    private long lastCheckpoint;

    private final Runnable tick = new Runnable()
    {
        @Override
        public void run()
        {
            // Returning without reposting ends the loop; resume posts it again.
            if ( !active || player.isFinishing() || player.isDestroyed() )
                return;

            refresh();

            // Throttles checkpoints to one per 10,000 ms. With ticks every 500 ms that is about
            // one in twenty ticks during playback.
            if ( player.prepared && video.isPlaying() && System.currentTimeMillis() - lastCheckpoint >= 10_000 )
            {
                lastCheckpoint = System.currentTimeMillis();
                NativeHistory.checkpoint( player, false );
            }

            handler.postDelayed( this, 500 );
        }
    };

    public NativeVideoUI( NativePlayer player )
    {
        this.player = player;
    }

    private int dp( int value )
    {
        // Converts dp to whole pixels, for example dp( 48 ) at density 2.75 gives 132.
        return Math.round( player.getResources().getDisplayMetrics().density * value );
    }

    private TextView text( String value, int size )
    {
        TextView view = new TextView( player );
        view.setText( value );
        view.setTextColor( WHITE );
        view.setTextSize( size );
        view.setGravity( Gravity.CENTER_VERTICAL );
        view.setShadowLayer( dp( 2 ), 0, dp( 1 ), 0xcc000000 );
        return view;
    }

    /**
     * Text view styled as a tappable control with at least 48 dp of height, focusable, and a
     * spoken description for accessibility.
     */
    private TextView button( String value, int size, String description )
    {
        TextView view = text( value, size );
        view.setGravity( Gravity.CENTER );
        view.setMinHeight( dp( 48 ) );
        view.setPadding( dp( 10 ), dp( 6 ), dp( 10 ), dp( 6 ) );
        view.setContentDescription( description );
        view.setFocusable( true );
        view.setClickable( true );
        return view;
    }

    private GradientDrawable background( int color, int radius )
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor( color );
        drawable.setCornerRadius( dp( radius ) );
        return drawable;
    }

    // Non-negative sizes are in dp; negative values are layout constants such as MATCH_PARENT.
    private FrameLayout.LayoutParams frame( int width, int height, int gravity )
    {
        // For example frame( 88, -2, g ) gives dp( 88 ) wide and WRAP_CONTENT high.
        return new FrameLayout.LayoutParams( width < 0 ? width : dp( width ), height < 0 ? height : dp( height ), gravity );
    }

    /**
     * Sets window flags, builds the view tree, installs it as the activity content and wires the
     * video listeners, then returns the video view to the caller.
     */
    public VideoView attach()
    {
        Window window = player.getWindow();
        window.setStatusBarColor( Color.BLACK );
        window.setNavigationBarColor( Color.BLACK );
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        root = new FrameLayout( player );
        root.setBackgroundColor( Color.BLACK );
        video = new FitVideoView( player );
        root.addView( video, frame( -1, -1, Gravity.CENTER ) );

        overlay = new FrameLayout( player );
        root.addView( overlay, frame( -1, -1, Gravity.FILL ) );
        // In immersive mode the first tap only brings the controls back; otherwise a tap plays or
        // pauses.
        overlay.setOnClickListener( v ->
        {
            if ( immersive )
                setImmersive( false );
            else
                toggle();
        } );

        top = new LinearLayout( player );
        top.setGravity( Gravity.CENTER_VERTICAL );
        top.setBackground( new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xbb000000, 0 } ) );

        TextView back = button( "‹", 36, "Voltar" );
        back.setOnClickListener( v -> player.finish() );
        top.addView( back, new LinearLayout.LayoutParams( dp( 48 ), dp( 56 ) ) );

        // Stored on the player so episodeChanged and other code can update the heading.
        player.heading = text( "EP.1", 18 );
        player.heading.setTypeface( null, Typeface.BOLD );
        top.addView( player.heading, new LinearLayout.LayoutParams( 0, -2, 1f ) );

        TextView support = button( "☏", 25, "Suporte" );
        support.setOnClickListener( v -> openAccount( "support" ) );
        top.addView( support, new LinearLayout.LayoutParams( dp( 48 ), dp( 56 ) ) );
        overlay.addView( top, frame( -1, 80, Gravity.TOP ) );

        center = button( "▶", 66, "Reproduzir ou pausar" );
        center.setShadowLayer( dp( 4 ), 0, dp( 2 ), Color.BLACK );
        center.setOnClickListener( v -> toggle() );
        overlay.addView( center, frame( 104, 104, Gravity.CENTER ) );

        actions = new LinearLayout( player );
        actions.setOrientation( LinearLayout.VERTICAL );
        actions.setGravity( Gravity.CENTER );
        player.heart = button( "♡\nAmei", 17, "Curtir este título" );
        // Tag starts as FALSE before any reaction has been loaded.
        player.heart.setTag( Boolean.FALSE );
        player.heart.setOnClickListener( v -> NativeReaction.load( player, player.heart, true ) );
        actions.addView( player.heart, new LinearLayout.LayoutParams( -1, dp( 72 ) ) );

        TextView immersiveButton = button( "▱\nImersivo", 14, "Ocultar controles" );
        immersiveButton.setOnClickListener( v -> setImmersive( true ) );
        actions.addView( immersiveButton, new LinearLayout.LayoutParams( -1, dp( 72 ) ) );

        speed = button( "1.0X", 16, "Velocidade de reprodução" );
        speed.setOnClickListener( v -> speeds() );
        actions.addView( speed, new LinearLayout.LayoutParams( -1, dp( 52 ) ) );

        FrameLayout.LayoutParams rail = frame( 88, -2, Gravity.RIGHT | Gravity.BOTTOM );
        // Lifts the rail 92 dp off the bottom so it sits above the timeline bar.
        rail.bottomMargin = dp( 92 );
        overlay.addView( actions, rail );

        bottom = new LinearLayout( player );
        bottom.setOrientation( LinearLayout.VERTICAL );
        bottom.setBackground( new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0, 0xdd000000 } ) );
        bottom.setPadding( dp( 12 ), dp( 12 ), dp( 12 ), dp( 8 ) );

        LinearLayout timeline = new LinearLayout( player );
        timeline.setGravity( Gravity.CENTER_VERTICAL );
        seek = new SeekBar( player );
        // Progress is measured in thousandths of the duration. For example, 250 in a 120,000 ms
        // video maps to 30,000 ms.
        seek.setMax( 1000 );
        seek.setProgressTintList( ColorStateList.valueOf( WHITE ) );
        seek.setThumbTintList( ColorStateList.valueOf( WHITE ) );
        seek.setContentDescription( "Avançar ou voltar no vídeo" );
        timeline.addView( seek, new LinearLayout.LayoutParams( 0, dp( 36 ), 1f ) );

        time = text( "00:00", 11 );
        timeline.addView( time, new LinearLayout.LayoutParams( dp( 40 ), -2 ) );
        bottom.addView( timeline );

        seek.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            @Override public void onStartTrackingTouch( SeekBar bar )
            {
                seeking = true;
            }

            @Override public void onProgressChanged( SeekBar bar, int value, boolean user )
            {
                // While dragging, only the time label previews the target; the actual seek waits
                // for release.
                if ( user && player.prepared && video.getDuration() > 0 )
                    time.setText( clock( ( int ) ( ( long ) value * video.getDuration() / 1000 ) ) );
            }

            @Override public void onStopTrackingTouch( SeekBar bar )
            {
                if ( player.prepared && !player.loading && video.getDuration() > 0 )
                {
                    // Long arithmetic avoids int overflow: 1000 × a 7,200,000 ms duration is
                    // 7.2e9.
                    player.position = ( int ) ( ( long ) bar.getProgress() * video.getDuration() / 1000 );
                    video.seekTo( player.position );
                    // Cleared so a later toggle does not rewind to 0 after the user seeks away
                    // from the end.
                    completed = false;
                }

                // Reset even when no seek happened, so refresh resumes updating the bar.
                seeking = false;
            }
        } );

        LinearLayout controls = new LinearLayout( player );
        controls.setGravity( Gravity.CENTER_VERTICAL );
        controls.setBackground( background( 0x553f3f46, 8 ) );
        title = text( name, 14 );
        title.setTypeface( null, Typeface.BOLD );
        title.setMaxLines( 1 );
        title.setEllipsize( TextUtils.TruncateAt.END );
        title.setPadding( dp( 10 ), 0, dp( 4 ), 0 );
        controls.addView( title, new LinearLayout.LayoutParams( 0, dp( 48 ), 1f ) );

        all = button( "Todos os EP  ⌃", 13, "Escolher episódio" );
        all.setTypeface( null, Typeface.BOLD );
        all.setOnClickListener( v -> episodes() );
        controls.addView( all, new LinearLayout.LayoutParams( -2, dp( 48 ) ) );
        bottom.addView( controls );
        overlay.addView( bottom, frame( -1, -2, Gravity.BOTTOM ) );

        // A single panel is shared by loading, buffering and error; only error shows the retry and
        // account buttons.
        message = new FrameLayout( player );
        message.setBackground( background( 0xbb15111c, 14 ) );
        LinearLayout panel = new LinearLayout( player );
        panel.setOrientation( LinearLayout.VERTICAL );
        panel.setGravity( Gravity.CENTER );
        panel.setPadding( dp( 20 ), dp( 20 ), dp( 20 ), dp( 20 ) );
        spinner = new ProgressBar( player );
        spinner.setIndeterminateTintList( ColorStateList.valueOf( PURPLE ) );
        panel.addView( spinner, new LinearLayout.LayoutParams( dp( 36 ), dp( 36 ) ) );

        player.status = text( "Preparando seu acesso…", 14 );
        player.status.setGravity( Gravity.CENTER );
        player.status.setPadding( 0, dp( 16 ), 0, dp( 12 ) );
        panel.addView( player.status, new LinearLayout.LayoutParams( -1, -2 ) );

        retry = button( "Tentar novamente", 15, "Tentar novamente" );
        retry.setBackground( background( 0xff7039af, 8 ) );
        retry.setOnClickListener( v -> player.reload() );
        panel.addView( retry, new LinearLayout.LayoutParams( -1, dp( 48 ) ) );

        account = button( "Meu perfil • Acesso e pagamento", 13, "Abrir meu perfil" );
        account.setOnClickListener( v -> openAccount( "profile" ) );
        panel.addView( account, new LinearLayout.LayoutParams( -1, dp( 48 ) ) );
        message.addView( panel, frame( -1, -2, Gravity.CENTER ) );
        FrameLayout.LayoutParams messageRail = frame( -1, -2, Gravity.CENTER );
        messageRail.setMargins( dp( 24 ), 0, dp( 24 ), 0 );
        overlay.addView( message, messageRail );

        root.setOnApplyWindowInsetsListener( ( view, insets ) ->
        {
            int topInset = 0;
            // Reset on each pass so old cutout values do not remain when there is no cutout or the
            // SDK is below P.
            safeBottom = safeLeft = safeRight = 0;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets.getDisplayCutout() != null )
            {
                topInset = insets.getDisplayCutout().getSafeInsetTop();
                safeBottom = insets.getDisplayCutout().getSafeInsetBottom();
                safeLeft = insets.getDisplayCutout().getSafeInsetLeft();
                safeRight = insets.getDisplayCutout().getSafeInsetRight();
            }

            // Only display-cutout insets pad the overlay; system-bar insets are not applied here.
            overlay.setPadding( safeLeft, topInset, safeRight, safeBottom );
            return insets;
        } );

        player.setContentView( root );
        systemBars();

        video.setOnPreparedListener( prepared ->
        {
            // Ignores a prepare that arrives after the activity has started closing.
            if ( player.isFinishing() || player.isDestroyed() )
                return;

            // Keeps the MediaPlayer so applyRate can change its playback params.
            media = prepared;
            player.prepared = true;
            failed = false;
            completed = false;
            video.dimensions( prepared.getVideoWidth(), prepared.getVideoHeight() );
            prepared.setVideoScalingMode( MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT );

            if ( player.position > 0 )
            {
                // Clamps a saved position to 500 ms before the end. For example, 119,800 in a
                // 120,000 ms video becomes 119,500; durations under 500 give 0.
                player.position = Math.min( player.position, Math.max( 0, video.getDuration() - 500 ) );
                video.seekTo( player.position );
            }

            // Reapplies the chosen speed to the newly prepared media.
            applyRate();
            // Starts playback only while the player is in the foreground; otherwise it stays
            // paused at the restored position.
            if ( player.foreground )
                video.start();
            else
                video.pause();

            message.setVisibility( View.GONE );
            NativeReaction.load( player, player.heart, false );
            NativeHistory.begin( player );
            refresh();
        } );

        video.setOnErrorListener( ( native_player, what, extra ) ->
        {
            // Marks the player unprepared before error() so error() skips the checkpoint and
            // position save.
            player.prepared = false;
            error( "Não foi possível reproduzir este vídeo. Confira o formato e sua conexão." );
            // Returning true marks the error handled, so MediaPlayer does not also call its
            // completion listener.
            return true;
        } );

        video.setOnInfoListener( ( native_player, what, extra ) ->
        {
            if ( what == MediaPlayer.MEDIA_INFO_BUFFERING_START )
            {
                // A buffering event during an error state must not replace the error panel.
                if ( !failed )
                {
                    spinner.setVisibility( View.VISIBLE );
                    player.status.setText( "Carregando vídeo…" );
                    retry.setVisibility( View.GONE );
                    account.setVisibility( View.GONE );
                    message.setVisibility( View.VISIBLE );
                }
            }
            else if ( what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                    || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START )
            {
                // The panel stays up while the player is still loading or has failed.
                if ( !failed && !player.loading )
                    message.setVisibility( View.GONE );
            }
            // false leaves the info event unconsumed.
            return false;
        } );

        return video;
    }

    public void metadata( JSONObject item )
    {
        // Missing titles fall back to a default name.
        name = item.optString( "title", "StreamBox" );
        title.setText( name );
        int episodeCount = player.episodes == null ? 0 : player.episodes.length();
        int[] seasons = new int[ episodeCount ];
        int[] numbers = new int[ episodeCount ];

        for ( int i = 0; i < episodeCount; ++i )
        {
            JSONObject episode = player.episodes.optJSONObject( i );
            // Entries without fields default to season 1 and number i + 1. For example, three bare
            // entries give seasons [1,1,1] and numbers [1,2,3].
            seasons[ i ] = episode == null ? 1 : episode.optInt( "season", 1 );
            numbers[ i ] = episode == null ? i + 1 : episode.optInt( "number", i + 1 );
        }

        blocks = new EpisodeBlocks( seasons, numbers );
        all.setText( "Todos os EP." + episodeCount + "  ⌃" );
        // With no episodes the "all episodes" button is disabled.
        all.setEnabled( episodeCount > 0 );
    }

    public void loading( String text )
    {
        // Clearing failed lets later buffering events show the panel again.
        failed = false;
        center.setVisibility( View.GONE );
        spinner.setVisibility( View.VISIBLE );
        player.status.setText( text );
        retry.setVisibility( View.GONE );
        account.setVisibility( View.GONE );
        message.setVisibility( View.VISIBLE );
    }

    public void episodeChanged()
    {
        // Dropping the old media makes applyRate and speeds wait for the next prepare.
        media = null;
        completed = false;
        seek.setProgress( 0 );
        time.setText( "00:00" );
        // The season prefix appears only when there is more than one season, for example "T2 •
        // EP.5"; otherwise the heading is just "EP.5".
        player.heading.setText( ( blocks.seasons().length > 1 ?
                ( "T" + blocks.season( player.current ) + " • " ) : "" )
                + "EP." + blocks.number( player.current ) );
        loading( "Carregando episódio " + blocks.number( player.current ) + "…" );
    }

    public void error( String text )
    {
        // Saves history and the current position before marking the player unprepared, so a reload
        // can resume from there.
        if ( player.prepared )
        {
            NativeHistory.checkpoint( player, false );
            player.position = Math.max( 0, video.getCurrentPosition() );
        }

        player.prepared = false;
        video.pause();
        player.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        failed = true;
        // Leaving immersive shows the controls; its refresh returns early because failed is
        // already set.
        setImmersive( false );
        spinner.setVisibility( View.GONE );
        player.status.setText( text );
        retry.setVisibility( View.VISIBLE );
        account.setVisibility( View.VISIBLE );
        message.setVisibility( View.VISIBLE );
        center.setVisibility( View.GONE );
    }

    public void finished()
    {
        // The next toggle will rewind to the start instead of resuming at the end.
        completed = true;
        refresh();
    }

    private void toggle()
    {
        // Ignored until prepared, and while loading or after an error.
        if ( !player.prepared || player.loading || failed )
            return;

        if ( video.isPlaying() )
        {
            video.pause();
            // Pausing also records a checkpoint so the position is saved right away.
            NativeHistory.checkpoint( player, false );
        }
        else
        {
            if ( completed )
            {
                player.position = 0;
                video.seekTo( 0 );
                completed = false;
            }

            video.start();
        }

        refresh();
    }

    private void refresh()
    {
        // Nothing is updated while the message panel owns the screen.
        if ( !player.prepared || failed || player.loading )
            return;

        boolean playing = video.isPlaying();
        center.setText( "▶" );
        // The center play button shows only when paused and the controls are visible.
        center.setVisibility( immersive || playing ? View.GONE : View.VISIBLE );

        // Keep-screen-on follows the play state, so a paused video lets the screen sleep.
        if ( playing )
            player.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        else
            player.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        center.setContentDescription( "Reproduzir vídeo" );

        if ( !seeking )
        {
            int duration = video.getDuration();
            int current = Math.max( 0, video.getCurrentPosition() );
            // For example, 45,000 ms of 90,000 gives progress 500; a zero duration gives 0.
            seek.setProgress( duration > 0 ? ( int ) ( current * 1000L / duration ) : 0 );
            time.setText( clock( current ) );
        }
    }

    private static String clock( int milliseconds )
    {
        // Negative input clamps to 0. For example, 3,725,000 ms gives "1:02:05" and 65,000 ms
        // gives "01:05".
        int total = Math.max( 0, milliseconds / 1000 );
        if ( total >= 3600 )
            return String.format( Locale.ROOT, "%d:%02d:%02d", total / 3600, total / 60 % 60, total % 60 );
        return String.format( Locale.ROOT, "%02d:%02d", total / 60, total % 60 );
    }

    /**
     * Hides or shows the top bar, action rail and bottom bar; the message panel is not affected.
     */
    private void setImmersive( boolean value )
    {
        immersive = value;
        for ( View item : new View[] { top, actions, bottom } )
            item.setVisibility( value ? View.GONE : View.VISIBLE );
        if ( value )
        {
            center.setVisibility( View.GONE );
            Toast.makeText( player, "Toque no vídeo para mostrar os controles", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            // Leaving immersive mode lets refresh restore the center button for the current play
            // state.
            refresh();
        }
    }

    /**
     * Returns true only when it actually left immersive mode.
     */
    public boolean exitImmersive()
    {
        if ( !immersive )
            return false;
        setImmersive( false );
        return true;
    }

    private void systemBars()
    {
        // Sticky immersive flags hide the status and navigation bars and let a swipe reveal them
        // briefly; resume applies them again.
        root.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
    }

    private void openAccount( String section )
    {
        // The "mode" extra is either "support" or "profile".
        player.startActivity( new Intent( player, AccountActivity.class )
                .putExtra( "mode", section ) );
    }

    private void applyRate()
    {
        if ( media == null )
            return;

        // Captured first because setPlaybackParams with a nonzero speed starts a paused
        // MediaPlayer, so a paused video has to be paused again.
        boolean playing = video.isPlaying();
        try
        {
            media.setPlaybackParams( media.getPlaybackParams().setSpeed( rate ) );
            if ( !playing )
                video.pause();
        }
        catch ( RuntimeException e )
        {
            // On rejection the speed falls back to 1 and a toast explains that only normal speed
            // is allowed.
            rate = 1f;
            Toast.makeText( player, "Este vídeo permite apenas a velocidade normal.", Toast.LENGTH_SHORT ).show();
        }

        // Label shows one decimal, for example 1.5 gives "1.5X".
        speed.setText( String.format( Locale.ROOT, "%.1fX", rate ) );
    }

    private void speeds()
    {
        // Requires live media, since the speed is applied to it directly.
        if ( !player.prepared || media == null || player.loading )
            return;

        Dialog dialog = new Dialog( player );
        LinearLayout menu = new LinearLayout( player );
        menu.setOrientation( LinearLayout.VERTICAL );
        menu.setPadding( dp( 16 ), dp( 16 ), dp( 16 ), dp( 16 ) );
        menu.setBackground( background( 0xff1b1823, 16 ) );
        TextView heading = text( "Velocidade de reprodução", 18 );
        heading.setTypeface( null, Typeface.BOLD );
        menu.addView( heading );

        for ( float value : new float[] { .5f, 1f, 1.5f, 2f } )
        {
            TextView item = button( String.format( Locale.ROOT, "%.1fX", value ), 18,
                    "Velocidade " + value );
            // Exact float comparison works because rate only ever holds these same literals or 1f.
            item.setTextColor( rate == value ? PURPLE : WHITE );
            item.setOnClickListener( v ->
            {
                rate = value;
                applyRate();
                dialog.dismiss();
            } );
            menu.addView( item, new LinearLayout.LayoutParams( -1, dp( 48 ) ) );
        }

        dialog.setContentView( menu );
        dialog.show();
        configureDialog( dialog, ViewGroup.LayoutParams.WRAP_CONTENT );
        // Stored so pause can dismiss it.
        sheet = dialog;
    }

    /**
     * Styles a shown dialog as a full-width bottom sheet of the given height with a 40% dim; a
     * null window leaves it unstyled.
     */
    private void configureDialog( Dialog dialog, int height )
    {
        Window window = dialog.getWindow();
        if ( window == null )
            return;

        window.setBackgroundDrawableResource( android.R.color.transparent );
        window.setGravity( Gravity.BOTTOM );
        window.setLayout( -1, height );
        window.addFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        window.setDimAmount( .4f );
        window.setNavigationBarColor( 0xff1b1823 );
    }

    /**
     * Wraps a row in a horizontal scroller without a scrollbar, adds it to the panel at 52 dp
     * high, and returns the scroller so callers can hide it or scroll it.
     */
    private HorizontalScrollView scrollTabs( LinearLayout panel, LinearLayout row )
    {
        HorizontalScrollView scroll = new HorizontalScrollView( player );
        scroll.setHorizontalScrollBarEnabled( false );
        scroll.addView( row );
        panel.addView( scroll, new LinearLayout.LayoutParams( -1, dp( 52 ) ) );
        return scroll;
    }

    private TextView tab( String value, boolean selected )
    {
        TextView item = button( value, 14, value );
        item.setTypeface( null, Typeface.BOLD );
        item.setBackground( background( selected ? 0xff7039af : 0xff302b39, 8 ) );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( -2, dp( 44 ) );
        params.setMargins( 0, dp( 4 ), dp( 8 ), dp( 4 ) );
        item.setLayoutParams( params );
        return item;
    }

    private void episodes()
    {
        // Opens only when episode data exists, the player is authorized and nothing is loading.
        if ( blocks.size() == 0 || !player.authorized || player.loading )
            return;

        Dialog dialog = new Dialog( player );
        sheet = dialog;
        LinearLayout panel = new LinearLayout( player );
        panel.setOrientation( LinearLayout.VERTICAL );
        // Adds the bottom cutout inset so the last row stays reachable.
        panel.setPadding( dp( 16 ), dp( 8 ), dp( 16 ), dp( 16 ) + safeBottom );
        panel.setBackground( background( 0xff1b1823, 18 ) );

        LinearLayout header = new LinearLayout( player );
        header.setGravity( Gravity.CENTER_VERTICAL );
        TextView heading = text( "Episódios", 20 );
        heading.setTypeface( null, Typeface.BOLD );
        header.addView( heading, new LinearLayout.LayoutParams( 0, dp( 48 ), 1f ) );
        TextView close = button( "×", 30, "Fechar episódios" );
        close.setOnClickListener( v -> dialog.dismiss() );
        header.addView( close, new LinearLayout.LayoutParams( dp( 48 ), dp( 48 ) ) );
        panel.addView( header );

        TextView subtitle = text( name, 14 );
        subtitle.setSingleLine( true );
        subtitle.setEllipsize( TextUtils.TruncateAt.END );
        panel.addView( subtitle, new LinearLayout.LayoutParams( -1, dp( 32 ) ) );

        LinearLayout seasonRow = new LinearLayout( player );
        HorizontalScrollView seasonScroll = scrollTabs( panel, seasonRow );
        LinearLayout blockRow = new LinearLayout( player );
        HorizontalScrollView blockScroll = scrollTabs( panel, blockRow );
        ScrollView grid = new ScrollView( player );
        grid.setFillViewport( false );
        LinearLayout list = new LinearLayout( player );
        list.setOrientation( LinearLayout.VERTICAL );
        grid.addView( list );
        panel.addView( grid, new LinearLayout.LayoutParams( -1, 0, 1f ) );

        int[] seasonValues = blocks.seasons();
        // Season tabs appear only when there is more than one season.
        seasonScroll.setVisibility( seasonValues.length > 1 ? View.VISIBLE : View.GONE );

        // Season tabs, episode-range tabs and the grid of episode buttons for the selected range.
        class Picker
        {
            /**
             * Opens on the season of the current episode.
             */
            int season = blocks.season( player.current );
            int[] indices;
            int group;

            void chooseSeason( int value, boolean initial )
            {
                season = value;
                indices = blocks.indices( season );
                // On first open it selects the block holding the current episode; changing season
                // starts at the first block.
                group = initial ? EpisodeBlocks.blockContaining( indices, player.current ) : 0;
                seasonRow.removeAllViews();
                for ( int option : seasonValues )
                {
                    TextView item = tab( "Temporada " + option, option == season );
                    item.setOnClickListener( v -> chooseSeason( option, false ) );
                    seasonRow.addView( item );
                    if ( option == season )
                        seasonScroll.post( () -> seasonScroll.smoothScrollTo( item.getLeft(), 0 ) );
                }
                render();
            }

            void render()
            {
                blockRow.removeAllViews();
                int groups = EpisodeBlocks.blocks( indices.length );
                // The range tabs are hidden when a season fits in one block.
                blockScroll.setVisibility( groups > 1 ? View.VISIBLE : View.GONE );
                for ( int i = 0; i < groups; ++i )
                {
                    int first = EpisodeBlocks.start( i );
                    // end is exclusive, so last is the index of the block's final episode and the
                    // tab reads from its first to its last number.
                    int last = EpisodeBlocks.end( i, indices.length ) - 1;
                    TextView item = tab( "EP " + blocks.number( indices[ first ] )
                            + "–" + blocks.number( indices[ last ] ), i == group );
                    final int selected = i;
                    item.setOnClickListener( v ->
                    {
                        group = selected;
                        render();
                    } );
                    blockRow.addView( item );
                    if ( i == group )
                        blockScroll.post( () -> blockScroll.smoothScrollTo( item.getLeft(), 0 ) );
                }

                list.removeAllViews();
                // Fits 54 dp cells into the usable width, clamped to 3..6. For example, at 720 px
                // and density 3 the result is (720 − 96) / 162 = 3.
                int columns = Math.max( 3, Math.min( 6, ( player.getResources()
                        .getDisplayMetrics().widthPixels - dp( 32 ) - safeLeft - safeRight )
                        / dp( 54 ) ) );
                int first = EpisodeBlocks.start( group );
                int end = EpisodeBlocks.end( group, indices.length );

                // Fills rows left to right. Empty views pad the final row so its buttons keep the
                // same width as those above.
                while ( first < end )
                {
                    LinearLayout row = new LinearLayout( player );
                    for ( int column = 0; column < columns; ++column )
                    {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0, dp( 52 ), 1f );
                        params.setMargins( dp( 3 ), dp( 3 ), dp( 3 ), dp( 3 ) );
                        if ( first < end )
                        {
                            final int episode = indices[ first++ ];
                            TextView item = button( String.valueOf( blocks.number( episode ) ), 17,
                                    "Temporada " + season + ", episódio " + blocks.number( episode ) );
                            item.setTypeface( null, Typeface.BOLD );
                            item.setBackground( background( episode == player.current ? 0xff8d46d7 : 0xff35303e, 8 ) );
                            item.setSelected( episode == player.current );
                            item.setOnClickListener( v ->
                            {
                                dialog.dismiss();
                                // Tapping the current episode reloads it only when it is not
                                // prepared, for example after an error; otherwise it just closes
                                // the sheet.
                                if ( episode != player.current || !player.prepared )
                                    player.play( episode );
                            } );
                            row.addView( item, params );
                        }
                        else
                        {
                            row.addView( new View( player ), params );
                        }
                    }
                    list.addView( row );
                }
                // Each rebuild returns the grid to the top.
                grid.post( () -> grid.scrollTo( 0, 0 ) );
            }
        }

        Picker picker = new Picker();
        picker.chooseSeason( picker.season, true );
        dialog.setContentView( panel );
        dialog.show();
        // Falls back to the display height when the root has not been laid out yet.
        int screen = root.getHeight() > 0 ? root.getHeight()
                : player.getResources().getDisplayMetrics().heightPixels;
        // The height is 68% of the screen, at least 240 dp and never more than the screen. For
        // example, 2000 px gives 1360.
        configureDialog( dialog, Math.min( screen, Math.max( dp( 240 ), ( int ) ( screen * .68f ) ) ) );
    }

    public void resume()
    {
        active = true;
        systemBars();
        // Removing first keeps at most one tick pending, so repeated resumes do not speed up the
        // loop.
        handler.removeCallbacks( tick );
        handler.post( tick );
    }

    public void pause()
    {
        active = false;
        handler.removeCallbacks( tick );
        // Open dialogs are closed when the screen goes inactive.
        if ( sheet != null )
            sheet.dismiss();
    }

    public void destroy()
    {
        pause();
        // Removes any remaining callbacks, including the posted scroll callbacks, before the media
        // reference is dropped.
        handler.removeCallbacksAndMessages( null );
        media = null;
    }
}
