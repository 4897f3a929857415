package factories;

import android.content.Context;
import android.content.Intent;
import settings.ResultConfig;

/**
 * Builds the result a result broadcast carries.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    public static Result create(Context context, Intent intent, ResultConfig config, Object bridge) {
        String payload = intent == null ? null : intent.getStringExtra(config.payloadKey);
        return new Result(payload, bridge);
    }

    /** A broadcast's payload and the bridge it is handed on through. */
    public static final class Result {
        public final String payload;
        public final Object bridge;

        Result(String payload, Object bridge) {
            this.payload = payload;
            this.bridge = bridge;
        }
    }
}
