package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import app.executors.MainThreadExecutor;

/** The coroutine dispatcher of the main thread. */
public final class MainDispatchers {
    public static final CoroutineDispatcher main = ExecutorsKt.from(new MainThreadExecutor());

    private MainDispatchers() {
    }
}
