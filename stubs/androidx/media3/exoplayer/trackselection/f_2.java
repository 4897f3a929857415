// Stand-in for Crashlytics' report-send callback (Crashlytics is not served; no class of this name in media3): completes the report's task with the report or the send error.
package androidx.media3.exoplayer.trackselection;

import com.google.android.gms.tasks.TaskCompletionSource;

import report.SessionReport;

public final class f_2 implements sg.g_2 {
    public final boolean urgent;
    public final Object queue;
    public final TaskCompletionSource<Object> result;
    public final SessionReport report;

    @SuppressWarnings("unchecked")
    public f_2(boolean urgent, Object queue, TaskCompletionSource<?> result, SessionReport report) {
        this.urgent = urgent;
        this.queue = queue;
        this.result = (TaskCompletionSource<Object>) result;
        this.report = report;
    }

    @Override
    public void a(Exception error) {
        if (error != null) {
            result.trySetException(error);
        } else {
            result.trySetResult(report);
        }
    }
}
