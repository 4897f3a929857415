package legacy;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import prefs.PrefsStore;
import purchase.AdRequest2;

/**
 * Moves a licence stored the old way into the licence store: the old encrypted licence JSON, its
 * preferences and the key it was encrypted with.
 */
public final class LicenseMigrator {
    public static final AppLogger LOG = new AppLogger("LicenseMigrator");

    public final PrefsStore prefs = new PrefsStore("LicenseMigrator");
    public final Context context = AppContextHolder.application;
    public final String prefix = "";

    /** The purchase data of an old licence's JSON. */
    public AdRequest2 toPurchaseData(JSONObject json) throws JSONException {
        return new AdRequest2(json);
    }
}
