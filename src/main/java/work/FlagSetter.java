package work;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets a shared flag when run; kind 1 marks a job's future as done so its task is skipped. */
public final class FlagSetter implements Runnable {
    private final AtomicBoolean flag;
    private final int kind;

    public FlagSetter(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
