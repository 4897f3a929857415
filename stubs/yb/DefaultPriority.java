// Stands in for the obfuscated callback executor of the app's Glide build (renamed, not served in this form): runs callbacks on the main thread as Glide does.
package yb;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public enum DefaultPriority implements Executor {
    DEFAULT;

    @Override
    public void execute(Runnable command) {
        Executors.mainThreadExecutor().execute(command);
    }
}
