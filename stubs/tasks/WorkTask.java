// Stand-in for WorkManager's cancel-by-id job (under the renamed package an app build gives it; the served work-runtime 2.9.1 has it only under its own names): it asks each scheduler to cancel the work id.
package tasks;

import java.util.UUID;

import app.work.scheduling.WorkScheduler;
import work.WorkRequestHolder2;

public class WorkTask implements Runnable {
    public final int kind;
    public final WorkRequestHolder2 holder;
    public final UUID id;

    public WorkTask(int kind, WorkRequestHolder2 holder, UUID id) {
        this.kind = kind;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void run() {
        for (Object scheduler : holder.schedulers) {
            ((WorkScheduler) scheduler).cancel(id.toString());
        }
    }
}
