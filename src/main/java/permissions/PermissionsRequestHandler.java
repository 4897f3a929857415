package permissions;

import java.util.ArrayList;
import updates.ListenerRegistry;

/**
 * Asks for runtime permissions and passes the result broadcast on to its callback.
 */
public class PermissionsRequestHandler {
    public static final ListenerRegistry.Logger logger = new ListenerRegistry.Logger("PermissionsRequestHandler");

    public Callback callback;

    public interface Callback {
        void onResult(ArrayList<String> granted, ArrayList<String> denied, boolean requestResult);
    }
}
