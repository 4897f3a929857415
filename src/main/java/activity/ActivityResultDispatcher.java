package activity;

import result.ResultRegistry;

/**
 * The activity's result registry: results of its launchers come back through dispatchResult.
 */
public class ActivityResultDispatcher extends ResultRegistry {
}
