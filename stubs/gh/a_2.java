// Stands in for media3's becoming-noisy receiver as an ad SDK's shaded copy names it (not served in that form): it tells
// the listener, on the given handler, when audio is about to become noisy.
package gh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

public class a_2 extends BroadcastReceiver {
    public final Object owner;
    public final Handler handler;
    public final a0_2 listener;

    public a_2(Object owner, Handler handler, a0_2 listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(listener::a);
        }
    }
}
