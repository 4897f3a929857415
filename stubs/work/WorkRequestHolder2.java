// Stand-in for WorkManager's manager (under the renamed package an app build gives it; the served work-runtime 2.9.1 has it only under its own names): its configuration, database and schedulers.
package work;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.work.WorkConfiguration;

public class WorkRequestHolder2 {
    public final WorkConfiguration configuration;
    public final SQLiteDatabase workDatabase;
    public final List<Object> schedulers = new ArrayList<>();

    public WorkRequestHolder2(WorkConfiguration configuration, SQLiteDatabase workDatabase) {
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }
}
