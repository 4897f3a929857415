package app.holder2;

import java.lang.reflect.Constructor;
import app.remoteconfig.CustomConditions;
import app.remoteconfig.RemoteConfigManager;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Small callbacks of the remote config flow, told apart by kind: 6 activates the fetched values
 * after a successful fetch; 7 reports a realtime activation; 1 and 3 report a custom conditions
 * update; 8 asks the condition loader for a string value; 4 is the foreground refresher's handler;
 * 10 keeps the feedback screen's root clear of the system bars.
 */
public final class ExtractorTypeId implements OnCompleteListener, SuccessContinuation, OnApplyWindowInsetsListener {
    public final int kind;

    public ExtractorTypeId(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Object result) {
        // kind 6: the fetch succeeded, make its values active
        return RemoteConfigManager.firebaseRemoteConfig.activate();
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 7:
                RemoteConfigManager.logger.debug("Realtime activate complete, success: " + task.isSuccessful());
                RemoteConfigManager.onRefreshed(task.isSuccessful(), true);
                break;
            default:
                CustomConditions.LOG.debug("updateCustomConditions complete, success: " + task.isSuccessful());
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // kind 10: pad the root by the system bars
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /**
     * Kinds 20 and 21: the constructor of an optional extension extractor, looked up by name so the
     * player works without it. Kind 20 is the FLAC extension (taking the flags int), returned only
     * when its native library is available; kind 21 the MIDI extension. A missing extension throws
     * ClassNotFoundException.
     */
    public Constructor<?> getConstructor() throws Exception {
        if (kind == 20) {
            Object available = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null);
            if (!Boolean.TRUE.equals(available)) {
                return null;
            }
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").getConstructor(int.class);
        }
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").getConstructor();
    }
}
