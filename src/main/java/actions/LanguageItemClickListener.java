package actions;

import android.content.Intent;

import app.torvetor.ItemSelectionListener;

import com.zenvovia.activities.ChooseLanguageActivity;

import prefs.AppPreferences;

/**
 * A language row was chosen (its id is the index into languageCodes): the code is stored as the
 * app language (none for the first row) and the app starts over, so every screen reads it.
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
        Intent restart = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (restart != null) {
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(restart);
        }
        activity.finish();
    }
}
