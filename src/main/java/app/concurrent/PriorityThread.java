/*
 * A thread whose run() depends on which constructor built it. A thread built with a Runnable
 * lowers its own Android priority to 9 and then runs the target. A thread built with a group and
 * name has no target; it drops to priority 19 and waits until it is interrupted.
 */
package app.concurrent;

import android.os.Process;

public final class PriorityThread extends Thread {

    public final int mode;

    public PriorityThread(Runnable target) {
        super(target);
        this.mode = 0;
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, (Runnable) null, name);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Process.setThreadPriority(int) acts on the calling thread, so the call has to be
                // made here inside run() to reach the new thread rather than its creator.
                Process.setThreadPriority(9);
                super.run();
                return;
            default:
                // Parks at the lowest priority until the thread is interrupted.
                Process.setThreadPriority(19);
                // wait() needs this thread's own monitor. The endless loop re-enters wait after a
                // notify or a spurious wakeup, so only an interrupt ends run().
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
        }
    }
}
