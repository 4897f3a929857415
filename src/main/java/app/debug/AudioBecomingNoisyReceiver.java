package app.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import ads.executor.TaskRunnable;
import media.HandlerWrapper;
import tasks.DispatchRunnable;

/**
 * Forwards "audio becoming noisy" broadcasts to the handler passed in; {@code classId} selects
 * which kind of handler it is.
 */
public final class AudioBecomingNoisyReceiver extends BroadcastReceiver {

  public final int classId;
  public final Object target;
  public final Object player;
  public final Object eventDispatcher;

  public AudioBecomingNoisyReceiver(Object target, Object player, Object eventDispatcher, int classId) {
    super();
    this.classId = classId;
    this.target = target;
    this.player = player;
    this.eventDispatcher = eventDispatcher;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The player must be a HandlerWrapper for every classId. Only the noisy action is handled,
    // and its work is posted to the player's handler rather than run inside onReceive.
    switch (classId) {
      case 0:
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
          ((HandlerWrapper) player).post(new TaskRunnable(this, 25));
        }
        break;
      default:
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
          ((HandlerWrapper) player).post(new DispatchRunnable(this, 14));
        }
        break;
    }
  }

}
