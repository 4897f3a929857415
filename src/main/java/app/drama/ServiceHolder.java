package app.drama;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import app.core3.AppLogger;

import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the ranking requests share: their log (primary), one HTTP client (secondary) and the content
 * API's base URL (tertiary), which the setting drama.api.base_url points at this machine.
 */
public final class ServiceHolder {
    public static volatile ServiceHolder instance;

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ServiceHolder() {
        primary = new AppLogger("RankingApi");
        secondary = new OkHttpClient();
        tertiary = System.getProperty("drama.api.base_url", "https://drama-api.example");
    }

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        return instance;
    }

    /** One line naming the call and its outcome, for the logs. */
    public static String describeCall(Request request, Response response) {
        return "method=" + request.method() + ", url=" + request.url() + ", code=" + response.code();
    }

    /**
     * Loudness helper role (app.codec.CodecAdapter): primary holds the registered codecs and
     * tertiary the LoudnessCodecController; a released codec leaves both.
     */
    public void removeLoudnessCodec(MediaCodec codec) {
        if (primary instanceof Set && ((Set<?>) primary).remove(codec)
                && tertiary instanceof LoudnessCodecController) {
            ((LoudnessCodecController) tertiary).removeMediaCodec(codec);
        }
    }

    /** The loudness role's controller (tertiary), under the name DispatchHolder reads. */
    public Object getController() {
        return tertiary;
    }

    /** The loudness role's registered codecs (primary), under the name DispatchHolder reads. */
    public Object getCodecs() {
        return primary;
    }

    /** DispatchHolder's name for {@link #removeLoudnessCodec}. */
    public void removeCodec(MediaCodec codec) {
        removeLoudnessCodec(codec);
    }
}
