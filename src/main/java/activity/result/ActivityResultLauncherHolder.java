/*
 * Abstract launch contract taking an input object and AdRequestConfig options.
 */
package activity.result;

import app.dialog.AdRequestConfig;

/**
 * Launches a request for the given input.
 */
public abstract class ActivityResultLauncherHolder {
    public abstract void launch(Object input, AdRequestConfig options);
}
