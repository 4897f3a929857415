/*
 * Tracks audio focus for a player and turns it into play commands. requestFocus uses the player's
 * command, playWhenReady and the current state to decide whether to abandon focus, answer from the
 * state, or ask AudioManager. It returns -1 (wait for a callback), 0 (do not play) or 1 (play when
 * ready). setFocusState records each state change and, when the volume multiplier changes, sends
 * message 34 to the callback's handler. sendFocusChange posts message 33 with a focus change.
 * mode, fixed by the constructor, picks the callback and request types every method casts to.
 */
package app.debug;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.dispatch2.FocusChangeListener;
import app.push.PlaybackController;
import app.util3.FocusRequestHolder;
import attributes.PlaybackAudioAttributes;
import audio.PlayerFocusRequest;
import builders.ConfigHolder;
import cache.Suppliers;
import compat.FocusRequestBuilder;
import app.lazy.Provider2;
import mediainfo.AudioAttributesHolder;
import playercore.PendingMessage;
import playercore.Platform;
import playercore.PlayerHandler;
import runnables.dispatch.HandlerMessage;
import runnables.dispatch.HandlerWrapper;
import support.ContextServiceSupplier;

/**
 * Requests and abandons audio focus for a player and lowers its volume while focus is ducked.
 * {@code mode} selects which kind of player the instance works for.
 */
public final class AudioFocusManager {

  // Audio focus states.

  private static final int AUDIO_FOCUS_STATE_NO_FOCUS = 0;
  /**
   * Set when AudioManager refused the request. While playback is not wanted, requestFocus then
   * answers -1, and abandonFocus treats this state like having no focus.
   */
  private static final int AUDIO_FOCUS_STATE_REQUEST_FAILED = 1;
  /**
   * requestFocus sets this after a granted request (in mode 1, also after a delayed one). From
   * then on it returns 1 without asking again.
   */
  private static final int AUDIO_FOCUS_STATE_HAVE_FOCUS = 2;
  /**
   * With this state and playWhenReady false, requestFocus returns 0.
   */
  private static final int AUDIO_FOCUS_STATE_LOSS_TRANSIENT = 3;
  /**
   * The only state for which setFocusState picks the duck multiplier.
   */
  private static final int AUDIO_FOCUS_STATE_LOSS_TRANSIENT_CAN_DUCK = 4;

  // Volume multiplier constants.

  private static final float VOLUME_MULTIPLIER_DUCK = 0.2f;
  private static final float VOLUME_MULTIPLIER_DEFAULT = 1.0f;

  /** The only requested focus gain for which focus is actually requested. */
  private static final int REQUESTED_AUDIO_FOCUS_GAIN = 1;

  // Audio focus commands.
  private static final int PLAYER_COMMAND_WAIT_FOR_CALLBACK = -1;
  private static final int PLAYER_COMMAND_DO_NOT_PLAY = 0;
  private static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    /**
     * 0 when built with an AdRendererHolder, 1 with a PlaybackController. Every switch sends 0 to
     * its first branch and any other value to the default branch.
     */
    public final int mode;
    /**
     * requestState is the requested focus gain; it is compared with REQUESTED_AUDIO_FOCUS_GAIN and
     * copied into a newly built request. focusState holds one of the AUDIO_FOCUS_STATE values and
     * is written by the constructors and setFocusState.
     */
    public int requestState,
            focusState;
    /**
     * 1.0 normally and 0.2 in the duck state; message 34 is sent to the player each time it
     * changes.
     */
    public float volumeMultiplier = VOLUME_MULTIPLIER_DEFAULT;
    /**
     * An AdRendererHolder in mode 0 and a PlaybackController otherwise. When it is null,
     * sendFocusChange and setFocusState send no messages.
     */
    public Handler.Callback callback;
    /**
     * focusParams holds the audio attributes (AudioAttributesHolder in mode 0,
     * PlaybackAudioAttributes otherwise) and must be set before the first real request.
     * focusRequest is built on that first request and then reused.
     */
    public Object focusParams, focusRequest;
    /**
     * Built on the player's looper and handed to each focus request this class builds.
     */
    public final Handler handler;

    /**
     * Wrapped by Suppliers.memoize and read through get() each time a request or abandon needs the
     * AudioManager.
     */
    public final Provider2 audioManagerSupplier;
    public AudioFocusManager(Context applicationContext,
                             Looper playerLooper, AdRendererHolder renderer) {
        mode = 0;
        audioManagerSupplier = Suppliers.memoize(new ContextServiceSupplier(applicationContext, 8));
        callback = renderer;
        handler = new Handler(playerLooper);
        focusState = AUDIO_FOCUS_STATE_NO_FOCUS;
    }

    public AudioFocusManager(Context applicationContext,
                             Looper playerLooper, PlaybackController renderer) {
        mode = 1;
        audioManagerSupplier = Suppliers.memoize(new ContextServiceSupplier(applicationContext, 13));
        callback = renderer;
        handler = new Handler(playerLooper);
        focusState = AUDIO_FOCUS_STATE_NO_FOCUS;
    }

    /**
     * Returns a player command for the given command and playWhenReady. Example in mode 0 with
     * command 2, requestState 1, playWhenReady true and focusState 0: the request is built if
     * needed and sent to AudioManager. A granted result sets HAVE_FOCUS and returns 1; a refusal
     * sets REQUEST_FAILED and returns -1.
     */
    public final int requestFocus(int command, boolean playWhenReady) {
        switch (mode){
            case 0:
                {
                    // A command of 1, or any requested gain other than 1, means focus is not held.
                    // Any existing focus is abandoned, the state is reset to NO_FOCUS, and
                    // playback is allowed.
                    if (command == 1 || requestState != REQUESTED_AUDIO_FOCUS_GAIN) {
                        abandonFocus();
                        setFocusState(AUDIO_FOCUS_STATE_NO_FOCUS);
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }
                    // When playback is not wanted, no request is made and the state alone picks
                    // the answer. For example, an earlier refusal gives -1, a transient loss gives
                    // 0, and anything else gives 1.
                    if (!playWhenReady) {
                        if (focusState == AUDIO_FOCUS_STATE_REQUEST_FAILED) {
                            return PLAYER_COMMAND_WAIT_FOR_CALLBACK;
                        }
                        if (focusState == AUDIO_FOCUS_STATE_LOSS_TRANSIENT) {
                            return PLAYER_COMMAND_DO_NOT_PLAY;
                        } else {
                            return PLAYER_COMMAND_PLAY_WHEN_READY;
                        }
                    }

                    // Focus is already held, so no new request is sent.
                    if (focusState == AUDIO_FOCUS_STATE_HAVE_FOCUS) {
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }

                    PlayerFocusRequest audioFocusRequest =
                            (PlayerFocusRequest) focusRequest;

                    // Built once and cached in focusRequest. Later calls reuse it even if
                    // requestState or focusParams have changed since.
                    if (audioFocusRequest == null) {
                        ConfigHolder builder;
                        if (audioFocusRequest == null) {
                            builder = new ConfigHolder(9, false);
                            builder.objectValue = AudioAttributesHolder.DEFAULT;
                            builder.intValue = requestState;
                        } else {
                            builder = new ConfigHolder(9, false);
                            builder.intValue = audioFocusRequest.focusGain;
                            builder.objectValue = audioFocusRequest.attributes;
                        }
                        AudioAttributesHolder audioAttributes = (AudioAttributesHolder) focusParams;
                        // Throws NullPointerException if focusParams was never set, before any
                        // AudioManager call.
                        Objects.requireNonNull(audioAttributes);
                        builder.objectValue = audioAttributes;
                        FocusChangeListener listener = new FocusChangeListener(this, 1);
                        focusRequest = new PlayerFocusRequest(builder.intValue, listener, handler,
                                (AudioAttributesHolder) builder.objectValue);
                    }
                    AudioManager manager = (AudioManager) audioManagerSupplier.get();
                    PlayerFocusRequest request = (PlayerFocusRequest) focusRequest;
                    int requestAudioFocusResult;
                    // From API 26 the request's AudioFocusRequest is used. Older releases fall
                    // back to the listener-based call on STREAM_MUSIC with the stored gain.
                    if (Platform.SDK_INT >= 26) {
                        AudioFocusRequest frameworkRequest = request.frameworkRequest;
                        Objects.requireNonNull(frameworkRequest);
                        requestAudioFocusResult = manager.requestAudioFocus(frameworkRequest);
                    } else {
                        AudioManager.OnAudioFocusChangeListener listener = request.listener;
                        // This only checks that the attributes exist; the legacy call uses the
                        // stream type, not these attributes.
                        Objects.requireNonNull(request.attributes);
                        requestAudioFocusResult =
                                manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, request.focusGain);
                    }
                    // In mode 0 only a granted result counts as having focus; any other result
                    // sets REQUEST_FAILED.
                    if (requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        setFocusState(AUDIO_FOCUS_STATE_HAVE_FOCUS);
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }
                    setFocusState(AUDIO_FOCUS_STATE_REQUEST_FAILED);
                    return PLAYER_COMMAND_WAIT_FOR_CALLBACK;
                }
            default:
                {
                    if (command == 1 || requestState != REQUESTED_AUDIO_FOCUS_GAIN) {
                        abandonFocus();
                        setFocusState(AUDIO_FOCUS_STATE_NO_FOCUS);
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }
                    if (!playWhenReady) {
                        if (focusState == AUDIO_FOCUS_STATE_REQUEST_FAILED) {
                            return PLAYER_COMMAND_WAIT_FOR_CALLBACK;
                        }
                        if (focusState == AUDIO_FOCUS_STATE_LOSS_TRANSIENT) {
                            return PLAYER_COMMAND_DO_NOT_PLAY;
                        } else {
                            return PLAYER_COMMAND_PLAY_WHEN_READY;
                        }
                    }

                    if (focusState == AUDIO_FOCUS_STATE_HAVE_FOCUS) {
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }

                    // Mode 1 caches a FocusRequestHolder, built the same way but with
                    // pauseWhenDucked set to true.
                    FocusRequestHolder audioFocusRequest2 =
                            (FocusRequestHolder) focusRequest;

                    if (audioFocusRequest2 == null) {
                        FocusRequestBuilder builder2;
                        if (audioFocusRequest2 == null) {
                            builder2 = new FocusRequestBuilder();
                            builder2.attributes = PlaybackAudioAttributes.DEFAULT;
                            builder2.focusGain = requestState;
                        } else {
                            builder2 = new FocusRequestBuilder();
                            builder2.focusGain = audioFocusRequest2.focusGain;
                            builder2.attributes = audioFocusRequest2.attributes;
                        }
                        PlaybackAudioAttributes audioAttributes2 = (PlaybackAudioAttributes) focusParams;
                        Objects.requireNonNull(audioAttributes2);
                        builder2.attributes = audioAttributes2;
                        builder2.pauseWhenDucked = true;
                        FocusChangeListener listener2 = new FocusChangeListener(this, 2);
                        focusRequest =
                                new FocusRequestHolder(
                                        builder2.focusGain,
                                        listener2,
                                        handler,
                                        (PlaybackAudioAttributes) builder2.attributes,
                                        builder2.pauseWhenDucked);
                    }
                    // Mode 1 always calls the AudioFocusRequest overload, so the holder's
                    // frameworkRequest must be non-null.
                    AudioManager manager = (AudioManager) audioManagerSupplier.get();
                    AudioFocusRequest frameworkRequest = ((FocusRequestHolder) focusRequest).frameworkRequest;
                    Objects.requireNonNull(frameworkRequest);
                    int focusRequestResult = manager.requestAudioFocus(frameworkRequest);
                    // Here a delayed grant also counts as having focus and returns 1.
                    if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                            || focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                        setFocusState(AUDIO_FOCUS_STATE_HAVE_FOCUS);
                        return PLAYER_COMMAND_PLAY_WHEN_READY;
                    }
                    setFocusState(AUDIO_FOCUS_STATE_REQUEST_FAILED);
                    return PLAYER_COMMAND_WAIT_FOR_CALLBACK;
                }
        }

    }

    /** Posts message 33 with the focus change to the player's handler. */
    public final void sendFocusChange(int focusChange) {
        // With a null callback the change is dropped. Otherwise the focus change travels as arg1
        // of message 33, with arg2 set to 0, on the handler's looper.
        switch (mode){
            case 0:
                {
                    AdRendererHolder player = (AdRendererHolder) callback;
                    if (player != null) {
                        PlayerHandler playerHandler = player.handler;
                        Objects.requireNonNull(playerHandler);
                        PendingMessage message = PlayerHandler.obtainPendingMessage();
                        message.message = playerHandler.looperHandler.obtainMessage(33, focusChange, 0);
                        message.sendToTarget();
                    }
                    return;
                }
            default:
                {
                    PlaybackController controller = (PlaybackController) callback;
                    if (controller != null) {
                        HandlerWrapper wrapper = controller.handler;
                        Objects.requireNonNull(wrapper);
                        HandlerMessage message = HandlerWrapper.obtainPendingMessage();
                        message.message = wrapper.looperHandler.obtainMessage(33, focusChange, 0);
                        message.sendToTarget();
                    }
                    return;
                }
        }
    }

    /**
     * Releases focus only when a request exists and was not refused; with NO_FOCUS, REQUEST_FAILED
     * or no cached request it returns at once. It leaves focusState unchanged, and requestFocus
     * resets the state itself after calling here.
     */
    public final void abandonFocus() {
        switch (mode){
            case 0:
                {
                    if (focusState == AUDIO_FOCUS_STATE_REQUEST_FAILED ||
                            focusState == AUDIO_FOCUS_STATE_NO_FOCUS || (PlayerFocusRequest) focusRequest == null) {
                        return;
                    }
                    AudioManager manager = (AudioManager) audioManagerSupplier.get();
                    PlayerFocusRequest request = (PlayerFocusRequest) focusRequest;
                    // Must match how focus was requested: the AudioFocusRequest on API 26 and
                    // above, the listener below that.
                    if (Platform.SDK_INT >= 26) {
                        AudioFocusRequest frameworkRequest = request.frameworkRequest;
                        Objects.requireNonNull(frameworkRequest);
                        manager.abandonAudioFocusRequest(frameworkRequest);
                    } else {
                        manager.abandonAudioFocus(request.listener);
                    }
                    return;
                }
            default:
                {
                    if (focusState == AUDIO_FOCUS_STATE_REQUEST_FAILED ||
                            focusState == AUDIO_FOCUS_STATE_NO_FOCUS || (FocusRequestHolder) focusRequest == null) {
                        return;
                    }
                    AudioManager manager = (AudioManager) audioManagerSupplier.get();
                    AudioFocusRequest frameworkRequest = ((FocusRequestHolder) focusRequest).frameworkRequest;
                    Objects.requireNonNull(frameworkRequest);
                    manager.abandonAudioFocusRequest(frameworkRequest);
                    return;
                }
        }
    }

    /**
     * Stores a new focus state and recomputes the volume multiplier; message 34 is sent only when
     * the multiplier really changes. For example, 2 to 4 moves 1.0 to 0.2 and sends 34; 4 to 3
     * returns to 1.0 and sends 34 again; 2 to 3 keeps 1.0 and sends nothing.
     */
    public final void setFocusState(int focusState) {
        switch (mode){
            case 0:
                // Setting the state it already has does nothing, not even a message.
                if (this.focusState != focusState) {
                    this.focusState = focusState;
                    float volumeMultiplier =
                            focusState == AUDIO_FOCUS_STATE_LOSS_TRANSIENT_CAN_DUCK
                                    ? VOLUME_MULTIPLIER_DUCK
                                    : VOLUME_MULTIPLIER_DEFAULT;
                    if (this.volumeMultiplier != volumeMultiplier) {
                        this.volumeMultiplier = volumeMultiplier;
                        AdRendererHolder player = (AdRendererHolder) callback;
                        if (player != null) {
                            player.handler.sendEmptyMessage(34);
                        }
                    }
                }
                return;
            default:
                if (this.focusState != focusState) {
                    this.focusState = focusState;
                    float volumeMultiplier =
                            focusState == AUDIO_FOCUS_STATE_LOSS_TRANSIENT_CAN_DUCK
                                    ? VOLUME_MULTIPLIER_DUCK
                                    : VOLUME_MULTIPLIER_DEFAULT;
                    if (this.volumeMultiplier != volumeMultiplier) {
                        this.volumeMultiplier = volumeMultiplier;
                        PlaybackController controller = (PlaybackController) callback;
                        if (controller != null) {
                            controller.handler.sendEmptyMessage(34);
                        }
                    }
                }
                return;
        }
    }

}
