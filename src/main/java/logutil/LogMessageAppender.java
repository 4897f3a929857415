package logutil;

import app.core3.AppLogger;
import app.remoteconfig.RemoteConfigManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs a message with a value appended; as a completion listener (kind 5) it ends the start-up
 * remote config set-up: once its settings and defaults are in place the config controller is set up
 * from them and the refreshes are started.
 */
public final class LogMessageAppender implements OnCompleteListener {
    public final int kind;

    public LogMessageAppender(int kind) {
        this.kind = kind;
    }

    public static void appendAndLog(StringBuilder builder, String value, AppLogger logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }

    @Override
    public void onComplete(Task task) {
        RemoteConfigManager.logger.debug("setConfigSettingsTask and setDefaultTask complete");
        RemoteConfigManager.initialize();
        RemoteConfigManager.onRefreshed(false, false);
    }
}
