package posting;

import app.support.MultiRoleHandler;
import media.ResultConsumer;
import parsing.Payload;

/**
 * A step posted to a handler's thread, picked by kind. Kind 13: a parsed response reaches the
 * requester the handler (the target) serves.
 */
public final class PostTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PostTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((ResultConsumer) ((MultiRoleHandler) target).secondary).accept(((Payload) argument).value);
        }
    }
}
