/* Stand-in for an obfuscated class of the Firebase Crashlytics build (not served): the crash report controller. */
package on;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The crash report controller. Crashlytics' report server can't be had, so nothing is sent and each send is done at once. */
public final class k_2 {
    public final Reports m = new Reports();
    public final Executors e = new Executors();

    public static Task<Void> a(k_2 controller) {
        return Tasks.forResult(null);
    }

    public static final class Reports {
        public Task<Void> z(Object settings, Object executor) {
            return Tasks.forResult(null);
        }
    }

    public static final class Executors {
        public final java.util.concurrent.Executor a = Runnable::run;
    }
}
