package callbacks;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import analytics.AdjustTrackHandler;
import analytics.PendingEventsFlusher;
import playback.TaskDispatcher;

/**
 * A main-thread step that takes one result, told apart by kind. Kind 11 starts Adjust once the
 * Firebase user id has been read (null when it could not be), passing it as the external device
 * id, and then sends the events queued while Adjust was not started.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ResultRunnable(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public void run() {
        TaskDispatcher init = (TaskDispatcher) target;
        AdjustTrackHandler handler = (AdjustTrackHandler) init.getFirst();
        AdjustConfig config = new AdjustConfig(handler.application, handler.appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (result != null) {
            config.setExternalDeviceId((String) result);
        }
        Adjust.initSdk(config);
        ((PendingEventsFlusher) init.getSecond()).run();
    }
}
