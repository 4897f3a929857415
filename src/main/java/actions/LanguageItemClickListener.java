package actions;

import app.task2.TaskRunner;
import app.torvetor.ItemSelectionListener;

import com.zenvovia.activities.ChooseLanguageActivity;

import prefs.AppPreferences;

/**
 * A language row was chosen (its id is the index into languageCodes): the code is stored as the
 * app language (none for the first row) and applied (task 22), which then starts the app over.
 */
public final class LanguageItemClickListener implements ItemSelectionListener {
    public final ChooseLanguageActivity activity;
    public final int kind;

    public LanguageItemClickListener(ChooseLanguageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int position, int id) {
        String code = activity.languageCodes[id];
        String current = AppPreferences.INSTANCE.getString(activity, "language", null);
        if (code == null ? current == null : code.equals(current)) {
            activity.finish();
            return;
        }
        AppPreferences.INSTANCE.putString(activity, "language", code);
        new TaskRunner(activity, code, null, 22).run();
        activity.finish();
    }
}
