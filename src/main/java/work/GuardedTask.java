package work;

import futures.AsyncResultHolder;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function0;

/**
 * Runs a block unless its future is already done (the flag is set) and completes the holder with
 * the block's value or failure.
 */
public final class GuardedTask implements Runnable {
    private final AtomicBoolean done;
    private final AsyncResultHolder holder;
    private final Function0<?> block;
    private final int kind;

    public GuardedTask(AtomicBoolean done, AsyncResultHolder holder, Function0<?> block, int kind) {
        this.done = done;
        this.holder = holder;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done.get()) {
            return;
        }
        try {
            holder.set(block.invoke());
        } catch (Throwable t) {
            holder.setException(t);
        }
    }
}
