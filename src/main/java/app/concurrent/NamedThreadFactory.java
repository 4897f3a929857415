/*
 * Creates named pool threads: each task is wrapped in a PriorityRunnable and run on a
 * PriorityThread, whose run() lowers the thread's Android priority before running the task.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.PriorityRunnable;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadOwner owner;
    public final String name;
    public final ThreadPriority priority;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final boolean daemon;

    public NamedThreadFactory(ThreadOwner owner, String name, boolean daemon) {
        this.owner = owner;
        this.name = name;
        this.priority = ThreadPriority.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(this, runnable, false, 9);
        Thread thread = new PriorityThread(priorityRunnable);
        // With name "source", threads are named "glide-source-thread-0", "glide-source-thread-1"
        // and so on. getAndIncrement is atomic, so concurrent calls still get distinct numbers.
        thread.setName("glide-" + this.name + "-thread-" + this.threadCounter.getAndIncrement());
        return thread;
    }
}
