package prompts;

import android.app.Activity;

/**
 * Ties pending prompts to the activity that shows them.
 */
public final class PromptController {
    public final Activity activity;

    public PromptController(Activity activity) {
        this.activity = activity;
    }
}
