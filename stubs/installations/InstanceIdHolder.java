/* Stand-in for FirebaseInstallations as an SDK's shaded copy names it (that copy is not served): hands the served
 * installations service's id on. */
package installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

public final class InstanceIdHolder implements InstanceIdService {
    public static final Object lock = new Object();

    private final FirebaseInstallations installations;

    public InstanceIdHolder(FirebaseInstallations installations) {
        this.installations = installations;
    }

    @Override
    public Task<String> getId() {
        return installations.getId();
    }
}
