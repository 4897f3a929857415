/* Stand-in for the Firebase installations API interface as an SDK's shaded copy names it (that copy is not served). */
package installations;

import com.google.android.gms.tasks.Task;

public interface InstanceIdService {
    Task<String> getId();
}
