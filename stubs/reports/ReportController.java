// Stands in for Firebase Crashlytics' report controller (not served in this form): cached crash reports and their sender.
package reports;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ReportController {
    public final ReportSender reportSender = new ReportSender();
    public final BackgroundWorker backgroundWorker = new BackgroundWorker();
    public final TaskCompletionSource<Void> reportsTaskSource = new TaskCompletionSource<>();
    public final List<File> cachedReports = new ArrayList<>();

    /** Drops cached reports that no longer exist on disk before sending. */
    public static void prepare(ReportController controller) {
        List<File> gone = new ArrayList<>();
        for (File file : controller.cachedReports) {
            if (!file.exists()) {
                gone.add(file);
            }
        }
        controller.cachedReports.removeAll(gone);
    }

    /** Sends cached reports; with no crash server here, each report is dropped once handed over. */
    public final class ReportSender {
        public void sendReports(String appId, Executor executor) {
            executor.execute(cachedReports::clear);
        }
    }

    /** The single thread reports are written and sent on. */
    public static final class BackgroundWorker {
        public final Executor executor = Executors.newSingleThreadExecutor();
    }
}
