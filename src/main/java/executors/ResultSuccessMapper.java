package executors;

import java.util.concurrent.Executor;

/** Runs a task continuation on the thread that completed the task. */
public final class ResultSuccessMapper implements Executor {
    public static final ResultSuccessMapper INSTANCE = new ResultSuccessMapper();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
