package tasks;

import java.util.TimerTask;

/** The repeating task that captures the view tree for indexing. */
public class IndexingTask extends TimerTask {
    private final Runnable capture;

    public IndexingTask(Runnable capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        capture.run();
    }
}
